package com.ralvelor.api.ai;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AITest {

	@Test
	public void namesTypeCodes() {
		assertEquals("kTfLiteMicroInt8", AI.GetTfTypeName(9));
		assertEquals("kTfLiteMicroUInt16", AI.GetTfTypeName(17));
		assertEquals("No type index detected", AI.GetTfTypeName(18));
		assertEquals("No type index detected", AI.GetTfTypeName(-1));
	}
}
