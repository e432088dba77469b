/*
 * Checks static helpers as plain calls: region selection through the shared
 * CommonConstants.primaryFlag, account, password and user-name checks, numeric version comparison,
 * and the bit fields packed into a device's minor value. The region test changes the static flag,
 * so restoreRegion sets it back to 1 after each test.
 */
package com.syvazo.carego.module_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_base.utils.VersionComparator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the screens and the BLE/OTA jobs rest on: region, input checks, firmware versions and
 * the device status bits.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @After
    public void restoreRegion() {
        // The flag is static, so a value left by one test would carry into the next; 1 is the
        // primary region the other tests start from.
        CommonConstants.primaryFlag = 1;
    }

    @Test
    public void regionFlagSelectsOneRegionOrNone() {
        assertTrue(RegionUtils.isPrimaryRegion());
        assertFalse(RegionUtils.isNotPrimaryRegion());
        CommonConstants.primaryFlag = 0;
        assertTrue(RegionUtils.isNotPrimaryRegion());
        // Device flags only count in the primary region.
        assertFalse(DeviceInfo2.isEnabledFlag("1"));
        CommonConstants.primaryFlag = 7;
        // A value other than 1 or 0, here 7, makes both region checks false.
        assertFalse(RegionUtils.isPrimaryRegion() || RegionUtils.isNotPrimaryRegion());
    }

    @Test
    public void accountsAreCheckedByType() {
        // Type 1 checks a phone number and type 2 an e-mail address, so the same string can pass
        // for one type and fail for the other.
        assertTrue(InputValidator.validate(1, "13800138000"));
        assertFalse(InputValidator.validate(1, "a@b.co"));
        assertTrue(InputValidator.validate(2, "a@b.co"));
        assertFalse(InputValidator.validate(2, "a@b"));
        // Passwords need at least six characters and user names one to twenty, as the cases on
        // each side of those limits show.
        assertFalse(InputValidator.isValidPassword("12345"));
        assertTrue(InputValidator.isValidPassword("123456"));
        assertFalse(InputValidator.isValidUserName(""));
        assertTrue(InputValidator.isValidUserName("12345678901234567890"));
        assertFalse(InputValidator.isValidUserName("123456789012345678901"));
    }

    @Test
    public void versionsCompareNumerically() {
        // The parts compare as numbers, so 10 is above 2, where a string comparison would put
        // "1.10.0" below "1.2.3".
        assertTrue(VersionComparator.isNewVersionLargerThan("1.2.3", "1.10.0"));
        assertFalse(VersionComparator.isNewVersionLargerThan("1.0.9", "1.0.9"));
        assertFalse(VersionComparator.isNewVersionLargerThan("2.0.0", "1.9.9"));
        assertTrue(VersionComparator.isSameVersion("1.0.9", "1.0.9"));
        // An empty version gives false rather than an error.
        assertFalse(VersionComparator.isNewVersionLargerThan("", "1.0.0"));
    }

    @Test
    public void statusBitsOfMinor() {
        // Power level "01" alone gives 1 and adding SOS gives 5, so the SOS flag adds 4 on top of
        // the power bits.
        int minor = DeviceInfo2.withSos(DeviceInfo2.withPowerLevel(0, "01"), true);
        assertEquals(5, minor);
        assertTrue(DeviceInfo2.isSosBit(minor));
        assertFalse(DeviceInfo2.isFmBit(minor));
        assertFalse(DeviceInfo2.isLowPower(minor));
        // -16 & 16 is 16, yet -16 is expected not to read as an alarm, so the check does not rest
        // on that bit alone.
        assertTrue(DeviceInfo2.isAlarmBit(16) && !DeviceInfo2.isAlarmBit(-16));
        // 20 maps to code "00" and 80 to "10", so the level is put into a bucket rather than
        // written as a number.
        assertEquals("00", DeviceInfo2.getPowerLevelCode(20));
        assertEquals("10", DeviceInfo2.getPowerLevelCode(80));

        // FM counts only while unpaired; clearing both SOS and FM drops "ready".
        DeviceInfo2 d = DeviceInfo2.builder().withMinor(DeviceInfo2.withFm(0, true)).withReady(true).build();
        assertTrue(d.isFm() && d.isReady());
        // Giving the device a model makes FM read false, so isFm depends on the current model as
        // well as on the minor.
        d.setDeviceModel("1");
        assertFalse(d.isFm());
        d.setMinor(2);
        // Ready was set through the builder, yet it follows a later setMinor, so it is read from
        // the current minor.
        assertFalse(d.isReady());
    }
}
