/*
 * Checks how LinkAgePara splits a rule of the form Type=start,stop,<outputs>. Spaces around the
 * parts are dropped, and the outputs are taken from inside the angle brackets and also given as a
 * tip. A rule with no outputs, no comma, equal start and stop, or nothing but a space is not
 * valid.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkAgeParaTest {

    @Test
    public void wholeRuleGivesEachPart() {
        LinkAgePara para = new LinkAgePara("CtrlTime = 06:00, 08:00, <1,2>");
        assertEquals("CtrlTime", para.getType());
        assertEquals("06:00", para.getStart());
        assertEquals("08:00", para.getStop());
        assertEquals("1,2", para.getOut());
        assertTrue(para.isValid());
        assertEquals("一、二", para.getOutTip());
        assertFalse(para.isStartBiggerTop());
        // For 6,3 the start exceeds the stop, while 06:00 before 08:00 above gives false.
        assertTrue(new LinkAgePara("CtrlWaterO2=6,3,<1>").isStartBiggerTop());
    }

    @Test
    public void shortOrEmptyRulesAreNotValid() {
        LinkAgePara noOut = new LinkAgePara("EnDefence=22:00,06:00");
        assertEquals("06:00", noOut.getStop());
        assertEquals("无输出", noOut.getOutTip());
        assertFalse(noOut.isValid());
        // Without the closing bracket the outputs come out empty rather than partial.
        assertEquals("", new LinkAgePara("CtrlTime=06:00,08:00,<1").getOut());
        assertFalse(new LinkAgePara("CtrlTime=06:00,06:00,<1>").isValid());
        LinkAgePara empty = new LinkAgePara(" ");
        assertEquals("", empty.getType());
        assertFalse(empty.isValid());
    }

    @Test
    public void aRuleWithoutACommaLeavesItsPartsEmpty() {
        LinkAgePara single = new LinkAgePara("CtrlWaterO2=5");
        assertEquals("CtrlWaterO2", single.getType());
        assertEquals("", single.getStart());
        assertFalse(single.isValid());
    }

    @Test
    public void aRuleEndingInACommaHasNoOut() {
        // A trailing comma leaves an empty third part, so the stop is still read but the outputs
        // are empty.
        LinkAgePara para = new LinkAgePara("CtrlTime=06:00,08:00,");
        assertEquals("08:00", para.getStop());
        assertEquals("", para.getOut());
    }
}
