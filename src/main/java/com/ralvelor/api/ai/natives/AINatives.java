/*
 * Declares the native entry points that AI forwards to, one for each of its calls except
 * GetTfTypeName. None of them has a Java body, so each one is provided by native code.
 */
package com.ralvelor.api.ai.natives;

public class AINatives {
	// interface for native functions
	public static native int TfLiteMicroSetUp(byte[] model_path, int path_length, int arena_size);
	// for simulator - start
	public static native int TfLiteMicroSetUpSimu(int[] inputDims, int inputType,
			int[] outputDims, int outputType,
			byte[] outputValuesInt8,
			byte[] outputValuesUint8,
			float[] outputValuesFloat32);
	// for simulator - end
	public static native int TfLiteMicroTearDown(int handle);
	public static native int GetInputTensorSize(int handle, int idx);
	public static native int GetInputTensorDims(int handle, int idx, int[] dims);
	public static native int GetInputTensorType(int handle, int idx);
	public static native int GetOutputTensorSize(int handle, int idx);
	public static native int GetOutputTensorDims(int handle, int idx, int[] dims);
	public static native int GetOutputTensorType(int handle, int idx);
	/**
	 * The three SetInputData declarations are void, so input-side errors are not reported through
	 * a return value, while the GetOutputData declarations below return an int.
	 */
	public static native void SetInputData_Int8(int handle, int idx, byte[] data, int size_of_data);
	public static native void SetInputData_UInt8(int handle, int idx, byte[] data, int size_of_data);
	public static native void SetInputData_Float32(int handle, int idx, float[] data, int size_of_data);
	public static native int RunInference(int handle);
	public static native int GetOutputData_Int8(int handle, int idx, byte[] data, int size_of_data);
	public static native int GetOutputData_UInt8(int handle, int idx, byte[] data, int size_of_data);
	public static native int GetOutputData_Float32(int handle, int idx, float[] data, int size_of_data);
}
