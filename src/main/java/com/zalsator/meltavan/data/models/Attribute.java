/*
 * Converts between a JSON array of id and value pairs and a list of Attribute objects using
 * Jackson. Each method builds its own ObjectMapper. Failures are logged to SupportDiagnostics
 * instead of being thrown: parsing falls back to an empty list and serializing falls back to null.
 */
package com.zalsator.meltavan.data.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.diagnostics.SupportDiagnostics;

import app.coroutines.ListUtils;

import app.text.StringUtils;

public class Attribute {

    public Integer id;
    public String value;

    public Attribute() {
    }

    public Attribute(Integer id, String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Returns an empty list when the JSON is empty or parsing throws an IOException.
     */
    public static List<Attribute> getAttributes(String json) {
        List<Attribute> list = new ArrayList<>();
        if (!StringUtils.isEmpty(json))
        {
            try
            {
                TypeReference<List<Attribute>> typeRef = new TypeReference<List<Attribute>>() { };
                ObjectMapper m = new ObjectMapper();
                // Unknown properties are ignored, and a lone object such as {"id":1,"value":"x"}
                // is read as a one-element list.
                m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                m.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
                m.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true);

                return m.readValue(json, typeRef);
            }
            catch (IOException e)
            {
                SupportDiagnostics.logThrowable(e);
            }
        }
        return list;
    }

    public static String toJson(List<Attribute>list) {

        // A null or empty list returns null rather than "[]".
        if (ListUtils.isNotEmpty(list))
        {
            try {
                ObjectMapper m = new ObjectMapper();
                // Detection is limited to fields, so getters are ignored and only the public id
                // and value fields are written.
                m.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
                m.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                return m.writeValueAsString(list);
            } catch (IOException e) {
                SupportDiagnostics.logThrowable(e);
            }
        }
        return null;
    }
}
