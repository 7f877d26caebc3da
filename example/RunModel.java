/*
 * Loads the model whose path is the first argument and passes the other arguments as float32 input
 * to tensor 0. It then runs inference and prints the output tensor's type name and values before
 * tearing the handle down.
 */
import java.util.Arrays;

import com.ralvelor.api.ai.AI;

/**
 * RunModel MODEL VALUES... runs a .tflite model on float values and prints its output.
 */
public class RunModel {

	public static void main(String[] args) {
		byte[] path = args[0].getBytes();
		int handle = AI.TfLiteMicroSetUp(path, path.length, 0);
		float[] input = new float[args.length - 1];
		for (int i = 0; i < input.length; i++) {
			input[i] = Float.parseFloat(args[i + 1]);
		}
		AI.SetInputData_Float32(handle, 0, input, input.length);
		if (handle < 0 || AI.RunInference(handle) != 0) {
			throw new IllegalArgumentException("Cannot run " + args[0]);
		}
		// The array is sized by output tensor 0's element count, so the copy fills it exactly.
		float[] output = new float[AI.GetOutputTensorSize(handle, 0)];
		AI.GetOutputData_Float32(handle, 0, output, output.length);
		System.out.println(AI.GetTfTypeName(AI.GetOutputTensorType(handle, 0)) + ": " + Arrays.toString(output));
		AI.TfLiteMicroTearDown(handle);
	}
}
