/*
 * Gives Java code a static entry point to a native inference interface. Every method except
 * GetTfTypeName passes its arguments unchanged to the same-named method in AINatives and returns
 * that method's result as is. No state is kept on the Java side, and no handle, index or buffer
 * size is checked here. The two setup methods return an int, and every other native-backed method
 * takes an int handle as its first argument.
 */
package com.ralvelor.api.ai;

import com.ralvelor.api.ai.natives.AINatives;

public class AI {

	/**
	 * Turns an int tensor type code into a readable name with a plain switch over 0 to 17. For
	 * example, 1 gives "kTfLiteMicroFloat32" and 9 gives "kTfLiteMicroInt8". Any other value,
	 * including negatives or 18, falls to the default and returns "No type index detected" instead
	 * of throwing, so the result is never null.
	 */
	public static String GetTfTypeName(int type_index) {
		String name;
		switch(type_index) {
			case 0:
				name = "kTfLiteMicroNoType";
				break;
			case 1:
				name = "kTfLiteMicroFloat32";
				break;
			case 2:
				name = "kTfLiteMicroInt32";
				break;
			case 3:
				name = "kTfLiteMicroUInt8";
				break;
			case 4:
				name = "kTfLiteMicroInt64";
				break;
			case 5:
				name = "kTfLiteMicroString";
				break;
			case 6:
				name = "kTfLiteMicroBool";
				break;
			case 7:
				name = "kTfLiteMicroInt16";
				break;
			case 8:
				name = "kTfLiteMicroComplex64";
				break;
			case 9:
				name = "kTfLiteMicroInt8";
				break;
			case 10:
				name = "kTfLiteMicroFloat16";
				break;
			case 11:
				name = "kTfLiteMicroFloat64";
				break;
			case 12:
				name = "kTfLiteMicroComplex128";
				break;
			case 13:
				name = "kTfLiteMicroUInt64";
				break;
			case 14:
				name = "kTfLiteMicroResource";
				break;
			case 15:
				name = "kTfLiteMicroVariant";
				break;
			case 16:
				name = "kTfLiteMicroUInt32";
				break;
			case 17:
				name = "kTfLiteMicroUInt16";
				break;
			default:
				name = "No type index detected";
		}
		return name;
	}
	
	public static int TfLiteMicroSetUp(byte[] model_path, int path_length, int arena_size) {
		return AINatives.TfLiteMicroSetUp(model_path, path_length, arena_size);
	}
	
	/**
	 * This is the simulator variant of setup. Input and output shapes and types come in as arrays
	 * and ints, together with one output buffer for each element type (int8, uint8 and float32),
	 * and all seven arguments go to native code untouched.
	 */
	public static int TfLiteMicroSetUpSimu(int[] inputDims, int inputType,
			int[] outputDims, int outputType,
			byte[] outputValuesInt8,
			byte[] outputValuesUint8,
			float[] outputValuesFloat32) {
		return AINatives.TfLiteMicroSetUpSimu(inputDims, inputType, outputDims, outputType,
				outputValuesInt8,
				outputValuesUint8,
				outputValuesFloat32);
	}
	
	public static int TfLiteMicroTearDown(int handle) {
		return AINatives.TfLiteMicroTearDown(handle);
	}
	
	public static int GetInputTensorSize(int handle, int idx) {
		return AINatives.GetInputTensorSize(handle, idx);
	}
	
	public static int GetInputTensorDims(int handle, int idx, int[] dims) {
		return AINatives.GetInputTensorDims(handle, idx, dims);
	}
	
	public static int GetInputTensorType(int handle, int idx) {
		return AINatives.GetInputTensorType(handle, idx);
	}
	
	public static int GetOutputTensorSize(int handle, int idx) {
		return AINatives.GetOutputTensorSize(handle, idx);
	}
	
	public static int GetOutputTensorDims(int handle, int idx, int[] dims) {
		return AINatives.GetOutputTensorDims(handle, idx, dims);
	}
	
	public static int GetOutputTensorType(int handle, int idx) {
		return AINatives.GetOutputTensorType(handle, idx);
	}
	
	/**
	 * This method returns nothing, so unlike the GetOutputData methods a caller gets no status
	 * code back when setting input. The size_of_data argument is passed separately from
	 * data.length and is not checked against it here.
	 */
	public static void SetInputData_Int8(int handle, int idx, byte[] data, int size_of_data) {
		AINatives.SetInputData_Int8(handle, idx, data, size_of_data);
	}
	
	public static void SetInputData_UInt8(int handle, int idx, byte[] data, int size_of_data) {
		AINatives.SetInputData_UInt8(handle, idx, data, size_of_data);
	}
	
	public static void SetInputData_Float32(int handle, int idx, float[] data, int size_of_data) {
		AINatives.SetInputData_Float32(handle, idx, data, size_of_data);
	}
	
	public static int RunInference(int handle) {
		return AINatives.RunInference(handle);
	}
	
	public static int GetOutputData_Int8(int handle, int idx, byte[] data, int size_of_data) {
		return AINatives.GetOutputData_Int8(handle, idx, data, size_of_data);
	}
	
	public static int GetOutputData_UInt8(int handle, int idx, byte[] data, int size_of_data) {
		return AINatives.GetOutputData_UInt8(handle, idx, data, size_of_data);
	}
	
	public static int GetOutputData_Float32(int handle, int idx, float[] data, int size_of_data) {
		return AINatives.GetOutputData_Float32(handle, idx, data, size_of_data);
	}
}
