/*
 * Jackson deserializer that reads whatever JSON value sits at the field as a tree and returns its
 * JSON text, so an object or array arrives as a raw string.
 */
package com.zalsator.meltavan.data.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class StringJsonDeserializer extends JsonDeserializer<String> {

	@Override
	public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
		JsonNode node = p.getCodec().readTree(p);
		return node.toString();
	}

}
