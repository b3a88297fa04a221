/*
 * Robolectric tests of CustomData. They check that null values are kept, that stored text is
 * converted by getString, getInteger and getBoolean, that data builds from a Map or a JSONObject
 * and converts back, and that an absent integer fails.
 */
package com.mirimex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CustomDataTest {

    @Test
    public void nullValuesAreKeptAndTextIsParsed() {
        CustomData data = new CustomData(Collections.singletonMap("level", "12"));
        // The key counts as present even though its value is null, so contains and getString
        // answer differently.
        data.put("userId", null);
        data.put("is_success", true);
        assertTrue(data.contains("userId"));
        assertNull(data.getString("userId"));
        assertNull(data.getString("absent"));
        // The text "12" from the map is parsed to the int 12.
        assertEquals(12, data.getInteger("level"));
        assertEquals("true", data.getString("is_success"));
        assertTrue(data.getBoolean("is_success"));
        // The text "12" is not "true", so it reads as false.
        assertFalse(data.getBoolean("level"));
        // The cast picks the Map constructor over the JSONObject one. A null map gives empty data.
        assertFalse(new CustomData((java.util.Map<String, String>) null).contains("level"));
    }

    @Test
    public void jsonRoundTrip() throws Exception {
        CustomData data = new CustomData(new JSONObject("{\"id\":7,\"name\":\"gem\"}"));
        assertEquals(7, data.getInteger("id"));
        assertEquals("gem", data.toJSONObject().getString("name"));
    }

    @Test(expected = NumberFormatException.class)
    public void anAbsentIntegerThrows() {
        // A missing key throws NumberFormatException instead of giving 0.
        new CustomData().getInteger("DX_APPID");
    }
}
