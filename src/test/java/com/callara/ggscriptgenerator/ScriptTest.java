/*
 * Exercises MainActivity's Lua script builder and the SearchValidator range checks. form gives a
 * fresh MainActivity a script name and one menu row for each given name, each searching for 7. The
 * tests then change spinners and checkboxes on those rows and inspect the text returned by
 * buildScript. decode reverses the encoded output by taking the string passed to load and turning
 * its backslash-separated decimal codes back into UTF-8 bytes, so an encoded script can be
 * compared exactly with a plain one.
 */
package com.callara.ggscriptgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callara.ggscriptgenerator.models.MenuItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import validation.SearchValidator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {

    @Test
    public void searchValuesFollowTheirTypeRanges() {
        // Both ends of 32 bits pass: DWORD takes the signed minimum and XOR the unsigned maximum,
        // while 4294967296, one past that, fails for DWORD.
        assertTrue(SearchValidator.validate("-2147483648", "DWORD") && SearchValidator.validate("4294967295", "XOR"));
        assertFalse(SearchValidator.validate("4294967296", "DWORD"));
        // BYTE ends at 255 and WORD at 65535, so 256 and 65536 are each one past the limit.
        assertTrue(SearchValidator.validate("255", "BYTE") && !SearchValidator.validate("256", "BYTE"));
        assertFalse(SearchValidator.validate("65536", "WORD"));
        // QWORD accepts the largest signed 64-bit value.
        assertTrue(SearchValidator.validate("9223372036854775807", "QWORD"));
        assertTrue(SearchValidator.validate("1.5", "FLOAT") && SearchValidator.validate("-0.25", "DOUBLE"));
        // Integer types refuse decimals, and float types refuse text that is not a number.
        assertFalse(SearchValidator.validate("1.5", "DWORD") || SearchValidator.validate("abc", "FLOAT"));
        // A tilde range passes only when both ends are valid; 10~x fails on its right end.
        assertTrue(SearchValidator.validate("10~20", "DWORD") && !SearchValidator.validate("10~x", "DWORD"));
    }

    private MainActivity form(String... names) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.scriptNameInput.setText("s.lua");
        // addMenuItemView takes a one-based number while menuItems is zero-based, so row i+1 is
        // read back as menuItems.get(i).
        for (int i = 0; i < names.length; i++) {
            a.addMenuItemView(i + 1);
            a.menuItems.get(i).menuNameEt.setText(names[i]);
            a.menuItems.get(i).searchValueEt.setText("7");
        }
        return a;
    }

    @Test
    public void scriptHasAMenuFunctionEachAndTheChoiceLoop() {
        // The first name holds a quote, a newline and a backslash, so the test can see each one
        // escaped in the Lua string.
        MainActivity a = form("Say \"hi\"\n\\x", "Gold");
        MenuItemData gold = a.menuItems.get(1);
        // Spinner positions are adapter indexes, and the asserts below show what they produce:
        // range 1 gives REGION_C_ALLOC, action 4 with math operation 3 multiplies by the operation
        // value, and offset action 2 writes the new value and freezes it.
        gold.memoryRangeSpinner.setSelection(1);
        gold.actionSpinner.setSelection(4);
        gold.mathOperationSpinner.setSelection(3);
        gold.operationValueEt.setText("2");
        a.menuItems.get(0).offsetCheckBox.setChecked(true);
        a.menuItems.get(0).offsetValueEt.setText("16");
        a.menuItems.get(0).offsetActionSpinner.setSelection(2);
        a.menuItems.get(0).offsetNewValueEt.setText("5");
        String script = a.buildScript();
        assertTrue(script.startsWith("-- s.lua\n"));
        // The quote, newline and backslash appear as Lua escapes, and a third entry follows the
        // two names.
        assertTrue(script.contains("gg.choice({\"Say \\\"hi\\\"\\n\\\\x\", \"Gold\", \"Çıkış\"})"));
        // With two menus the extra entry is number 3, and choosing it ends the script.
        assertTrue(script.contains("if c == 3 then os.exit() end"));
        // The offset of 16 is added to each found address, and the new entry keeps the DWORD type.
        assertTrue(script.contains("t[i] = {address = v.address + 16, flags = gg.TYPE_DWORD}"));
        assertTrue(script.contains("v.value = \"5\"\n    v.freeze = true"));
        assertTrue(script.contains("gg.setRanges(gg.REGION_C_ALLOC)"));
        assertTrue(script.contains("v.value = v.value * tonumber(\"2\")"));
        assertTrue(script.contains("local menus = {menu1, menu2}") && script.contains("gg.isVisible(true)"));

        // multiChoiceCheckBox switches the menu call from gg.choice to gg.multiChoice.
        a.multiChoiceCheckBox.setChecked(true);
        assertTrue(a.buildScript().contains("gg.multiChoice({"));
    }

    @Test
    public void encodingAndObfuscationKeepTheScript() {
        // Writes is_premium to MyApp_Settings before form builds the activity, so the activity
        // starts with the licence set.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyApp_Settings", 0).edit().putBoolean("is_premium", true).commit();
        MainActivity a = form("Gold");
        String plain = a.buildScript();
        a.encodeCheckBox.setChecked(true);
        // Encoding must lose nothing: decoding the load call gives back the plain script exactly.
        assertEquals(plain, decode(a.buildScript()));

        a.encodeCheckBox.setChecked(false);
        a.obfuscateCheckBox.setChecked(true);
        // Level 1 drops comments and indentation, and writes names as decimal byte escapes instead
        // of quoted text.
        a.obfuscationLevelSpinner.setSelection(1);
        String medium = a.buildScript();
        assertFalse(medium.contains("--") || medium.contains("\"Gold\"") || medium.contains("\n "));
        assertTrue(medium.contains("\"\\071\\111\\108\\100\""));
        a.obfuscationLevelSpinner.setSelection(2);
        // Level 2 wraps the level-1 output in the same load encoding, so decoding it yields the
        // level-1 script.
        assertEquals(medium, decode(a.buildScript()));
    }

    private static String decode(String script) {
        // The greedy group takes everything between the first load(" and the last ")().
        Matcher m = Pattern.compile("load\\(\"(.*)\"\\)\\(\\)").matcher(script);
        assertTrue(m.find());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The payload begins with a backslash, so substring(1) drops it before splitting. Without
        // that the first part would be empty and parseInt would throw. Each part is one byte's
        // decimal value.
        for (String code : m.group(1).substring(1).split("\\\\")) {
            // write(int) keeps only the low eight bits, so each code is expected to be between 0
            // and 255.
            out.write(Integer.parseInt(code));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
