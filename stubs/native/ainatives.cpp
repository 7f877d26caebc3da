// Stand-in for the device's native runtime (TensorFlow Lite Micro): the JNI bodies of AINatives, loaded with
// -agentpath. Model files run on Arm NN (TfLite parser, CpuRef); arena_size is not used: Arm NN sizes its memory.
#include <jni.h>
#include <armnn/ArmNN.hpp>
#include <armnnTfLiteParser/ITfLiteParser.hpp>
#include <cstring>
#include <map>

using namespace armnn;

struct TensorData { std::vector<jint> dims; jint type, size; std::vector<char> data; BindingPointInfo binding; };
struct Model { bool file; NetworkId net; std::vector<TensorData> in, out; };

static std::map<jint, Model> models;
static jint next;
// Type codes of Arm NN's DataType values, and element sizes of type codes.
static const jint codes[] = { 10, 1, 3, 2, 6, 7, 9, 9, 9, 0 };
static const int sizes[] = { 0, 4, 4, 1, 8, 0, 1, 2, 8, 1, 2, 8, 16, 8, 0, 0, 4, 2 };

static IRuntime& runtime() {
	static IRuntimePtr runtime = IRuntime::Create(IRuntime::CreationOptions());
	return *runtime;
}

static int elementSize(jint type) {
	return type >= 0 && type < (jint) std::size(sizes) ? sizes[type] : 0;
}

static Model* model(jint handle) {
	return models.count(handle) ? &models[handle] : nullptr;
}

static TensorData* find(jint handle, jint idx, bool output) {
	Model* m = model(handle);
	if (!m || idx < 0 || idx >= (jint) (output ? m->out : m->in).size()) return nullptr;
	return &(output ? m->out : m->in)[idx];
}

static jint copy(JNIEnv* env, TensorData* t, jarray array, jint n, int es, bool toJava) {
	if (!t || n < 0 || n > env->GetArrayLength(array) || n > t->size || (size_t) n * es > t->data.size()) return -1;
	char* a = (char*) env->GetPrimitiveArrayCritical(array, nullptr);
	memcpy(toJava ? a : t->data.data(), toJava ? t->data.data() : a, (size_t) n * es);
	env->ReleasePrimitiveArrayCritical(array, a, toJava ? 0 : JNI_ABORT);
	return n;
}

static TensorData tensor(std::vector<jint> dims, jint type, BindingPointInfo binding = {}) {
	jint size = 1;
	for (jint d : dims) size *= d;
	return { dims, type, size, std::vector<char>((size_t) size * elementSize(type)), binding };
}

static TensorData fileTensor(const BindingPointInfo& b) {
	std::vector<jint> d;
	for (unsigned i = 0; i < b.second.GetNumDimensions(); i++) d.push_back(b.second.GetShape()[i]);
	return tensor(d, codes[(int) b.second.GetDataType()], b);
}

static jint keep(Model& m) {
	models[next] = std::move(m);
	return next++;
}

extern "C" JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM*, char*, void*) { return 0; }

// Opens the JNI body of AINatives.name: its parameters follow JNIEnv* env, jclass.
#define NATIVE(type, name) extern "C" JNIEXPORT type JNICALL Java_com_ralvelor_api_ai_natives_AINatives_##name(JNIEnv* env, jclass

NATIVE(jint, TfLiteMicroSetUp), jbyteArray modelPath, jint pathLength, jint) {
	if (pathLength < 0 || pathLength > env->GetArrayLength(modelPath)) return -1;
	std::string path(pathLength, '\0');
	env->GetByteArrayRegion(modelPath, 0, pathLength, (jbyte*) &path[0]);
	try {
		auto parser = armnnTfLiteParser::ITfLiteParser::Create();
		auto network = parser->CreateNetworkFromBinaryFile(path.c_str());
		Model m { true };
		for (auto& name : parser->GetSubgraphInputTensorNames(0)) m.in.push_back(fileTensor(parser->GetNetworkInputBindingInfo(0, name)));
		for (auto& name : parser->GetSubgraphOutputTensorNames(0)) m.out.push_back(fileTensor(parser->GetNetworkOutputBindingInfo(0, name)));
		auto optimized = Optimize(*network, { Compute::CpuRef }, runtime().GetDeviceSpec());
		return optimized && runtime().LoadNetwork(m.net, std::move(optimized)) == Status::Success ? keep(m) : -1;
	} catch (const std::exception&) {
		return -1;
	}
}

NATIVE(jint, TfLiteMicroSetUpSimu), jintArray inputDims, jint inputType, jintArray outputDims, jint outputType,
		jbyteArray valuesInt8, jbyteArray valuesUint8, jfloatArray valuesFloat32) {
	if (!elementSize(inputType) || !elementSize(outputType)) return -1;
	std::vector<jint> in(env->GetArrayLength(inputDims)), out(env->GetArrayLength(outputDims));
	env->GetIntArrayRegion(inputDims, 0, in.size(), in.data());
	env->GetIntArrayRegion(outputDims, 0, out.size(), out.data());
	Model m { false, 0, { tensor(in, inputType) }, { tensor(out, outputType) } };
	jarray values = outputType == 9 ? valuesInt8 : outputType == 3 ? valuesUint8 : outputType == 1 ? (jarray) valuesFloat32 : nullptr;
	if (values) copy(env, &m.out[0], values, std::min(env->GetArrayLength(values), m.out[0].size), elementSize(outputType), false);
	return keep(m);
}

NATIVE(jint, TfLiteMicroTearDown), jint handle) {
	Model* m = model(handle);
	if (m && m->file) runtime().UnloadNetwork(m->net);
	return models.erase(handle) ? 0 : -1;
}

NATIVE(jint, RunInference), jint handle) {
	Model* m = model(handle);
	if (!m || !m->file) return m ? 0 : -1;
	InputTensors in;
	OutputTensors out;
	for (auto& t : m->in) in.push_back({ t.binding.first, ConstTensor(t.binding.second, t.data.data()) });
	for (auto& t : m->out) out.push_back({ t.binding.first, armnn::Tensor(t.binding.second, t.data.data()) });
	try { return runtime().EnqueueWorkload(m->net, in, out) == Status::Success ? 0 : -1; } catch (const std::exception&) { return -1; }
}

#define FIELD(name, output, field) NATIVE(jint, name), jint h, jint i) { TensorData* t = find(h, i, output); return t ? t->field : -1; }
#define DESCRIBE(io, output) FIELD(Get##io##TensorSize, output, size) FIELD(Get##io##TensorType, output, type) \
NATIVE(jint, Get##io##TensorDims), jint h, jint i, jintArray d) { TensorData* t = find(h, i, output); \
	if (t) env->SetIntArrayRegion(d, 0, t->dims.size(), t->dims.data()); return t ? t->dims.size() : -1; }
DESCRIBE(Input, false)
DESCRIBE(Output, true)

#define COPY(type, array, es) \
NATIVE(void, SetInputData_1##type), jint h, jint i, array a, jint n) { copy(env, find(h, i, false), a, n, es, false); } \
NATIVE(jint, GetOutputData_1##type), jint h, jint i, array a, jint n) { return copy(env, find(h, i, true), a, n, es, true); }
COPY(Int8, jbyteArray, 1)
COPY(UInt8, jbyteArray, 1)
COPY(Float32, jfloatArray, 4)
