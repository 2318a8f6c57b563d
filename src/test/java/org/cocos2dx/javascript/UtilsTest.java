/*
 * Checks that Utils.formatParams gives an empty array for null and keeps empty items, including a
 * trailing one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void formatParamsSplitsOnSeparatorKeepingEmptyItems() {
        assertArrayEquals(new String[0], Utils.formatParams(null));
        assertArrayEquals(new String[]{"a", "", "b", ""}, Utils.formatParams("a||b|"));
    }
}
