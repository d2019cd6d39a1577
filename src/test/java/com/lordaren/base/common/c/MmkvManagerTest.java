package com.lordaren.base.common.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmkvManagerTest {
    @Test
    public void valuesStayInTheirStoreAcrossOpens() {
        MmkvManager manager = MmkvManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());

        manager.getDefault().putInt("env", 2);
        manager.openForUser("42").putString("User_userinfo", "{}");

        assertEquals(2, manager.getDefault().getInt("env", 0));
        assertEquals("{}", manager.openForUser("42").getString("User_userinfo", null));
        assertNull(manager.openForUser("43").getString("User_userinfo", null));
        assertNull(manager.getDefault().getString("User_userinfo", null));
    }
}
