/*
 * Tests the AI bindings against small ReLU models in float32, uint8 and int8 form, and against a
 * simulated model. Each test gets a handle from setUp or TfLiteMicroSetUpSimu, then queries
 * tensors, sets input, runs inference and reads output. Bad arguments and dead handles are
 * expected to return -1.
 */
package com.ralvelor.api.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AITest {

	/**
	 * The byte length of the path goes along with its bytes, so a wrong length makes setup fail.
	 */
	private static int setUp(String type) {
		byte[] path = ("src/test/resources/relu_" + type + ".tflite").getBytes();
		return AI.TfLiteMicroSetUp(path, path.length, 0);
	}

	@Test
	public void namesTypeCodes() {
		assertEquals("kTfLiteMicroInt8", AI.GetTfTypeName(9));
		assertEquals("kTfLiteMicroUInt16", AI.GetTfTypeName(17));
		// Codes 18 and -1 have no name and both get the same fallback text.
		assertEquals("No type index detected", AI.GetTfTypeName(18));
		assertEquals("No type index detected", AI.GetTfTypeName(-1));
	}

	@Test
	public void describesModelTensors() {
		int handle = setUp("float32");
		int[] inputDims = new int[2];
		int[] outputDims = new int[2];
		// Both dims calls return rank 2 and fill shape [1, 4], so each tensor holds 4 elements of
		// type 1.
		assertEquals(2, AI.GetInputTensorDims(handle, 0, inputDims));
		assertEquals(2, AI.GetOutputTensorDims(handle, 0, outputDims));
		assertArrayEquals(new int[] { 1, 4 }, inputDims);
		assertArrayEquals(new int[] { 1, 4 }, outputDims);
		assertEquals(4, AI.GetInputTensorSize(handle, 0));
		assertEquals(4, AI.GetOutputTensorSize(handle, 0));
		assertEquals(1, AI.GetInputTensorType(handle, 0));
		assertEquals(1, AI.GetOutputTensorType(handle, 0));
	}

	@Test
	public void runsModelsOfEachType() {
		int handle = setUp("float32");
		AI.SetInputData_Float32(handle, 0, new float[] { -1, 2, -3, 4 }, 4);
		assertEquals(0, AI.RunInference(handle));
		float[] floats = new float[4];
		assertEquals(4, AI.GetOutputData_Float32(handle, 0, floats, 4));
		// ReLU turns -1 and -3 into 0 and keeps 2 and 4; the tolerance 0 demands exact floats.
		assertArrayEquals(new float[] { 0, 2, 0, 4 }, floats, 0);

		handle = setUp("uint8");
		assertEquals(3, AI.GetOutputTensorType(handle, 0));
		AI.SetInputData_UInt8(handle, 0, new byte[] { 127, (byte) 130, 0, -1 }, 4);
		assertEquals(0, AI.RunInference(handle));
		byte[] bytes = new byte[4];
		AI.GetOutputData_UInt8(handle, 0, bytes, 4);
		// Read as unsigned, the inputs 127, 130, 0 and 255 come back as 128, 130, 128 and 255, so
		// values below 128 rise to 128.
		assertArrayEquals(new byte[] { -128, (byte) 130, -128, -1 }, bytes);

		handle = setUp("int8");
		assertEquals(9, AI.GetInputTensorType(handle, 0));
		AI.SetInputData_Int8(handle, 0, new byte[] { -1, 2, -128, 127 }, 4);
		assertEquals(0, AI.RunInference(handle));
		AI.GetOutputData_Int8(handle, 0, bytes, 4);
		// Here -1 and -128 clamp to 0.
		assertArrayEquals(new byte[] { 0, 2, 0, 127 }, bytes);
	}

	@Test
	public void simulatedModelAnswersItsValues() {
		byte[] values = { 5, -6, 7 };
		int handle = AI.TfLiteMicroSetUpSimu(new int[] { 1, 3 }, 1, new int[] { 2 }, 9, values, new byte[3], new float[0]);
		assertEquals(3, AI.GetInputTensorSize(handle, 0));
		assertEquals(0, AI.RunInference(handle));
		byte[] output = new byte[2];
		AI.GetOutputData_Int8(handle, 0, output, 2);
		// The output reads back the first two supplied values.
		assertArrayEquals(new byte[] { 5, -6 }, output);
		assertEquals(-1, AI.TfLiteMicroSetUpSimu(new int[] { 1 }, 5, new int[] { 1 }, 9, values, values, new float[0]));
	}

	@Test
	public void tearDownEndsTheHandle() {
		int handle = setUp("float32");
		// After teardown, both inference and a second teardown return -1.
		assertEquals(0, AI.TfLiteMicroTearDown(handle));
		assertEquals(-1, AI.RunInference(handle));
		assertEquals(-1, AI.TfLiteMicroTearDown(handle));
	}

	@Test
	public void badArgumentsGiveMinusOne() {
		byte[] path = "src".getBytes();
		assertEquals(-1, AI.TfLiteMicroSetUp(path, path.length, 0));
		assertEquals(-1, AI.TfLiteMicroSetUp(path, path.length + 1, 0));
		int handle = setUp("float32");
		assertEquals(-1, AI.GetOutputTensorSize(handle, 1));
		// A count of 5 exceeds the 4-element tensor, and a count of 3 exceeds the 2-element
		// buffer.
		assertEquals(-1, AI.GetOutputData_Float32(handle, 0, new float[5], 5));
		assertEquals(-1, AI.GetOutputData_Float32(handle, 0, new float[2], 3));
	}
}
