/*
 * Checks ReflectUtils.getValue against small nested classes. A path may start with a class name,
 * then '#' and a static method call, and then walk dot-separated members. Private fields declared
 * in a parent class must be found along the way. A missing member, or a null link partway through
 * the path, must raise ReflectException.
 */
package com.belvaza.basebusiness.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The reflective path reader that finds the open activities: static start, method calls, hidden
 * fields of the class and its parents, and errors wrapped.
 */
public class ReflectUtilsTest {

    static class Base {
        private String hidden = "from base";
    }

    static class Holder extends Base {
        /**
         * The static start that the path reaches through currentHolder().
         */
        private static Holder current = new Holder();
        private Object empty;

        private static Holder currentHolder() {
            return current;
        }
    }

    @Test
    public void readsStaticStartThenHiddenFieldsOfParents() throws Exception {
        String path = Holder.class.getName() + "#currentHolder().hidden";
        assertEquals("from base", ReflectUtils.getValue(null, path));
        // With no class prefix, the first segment is read off the given object; hidden is found in
        // Base.
        assertEquals("from base", ReflectUtils.getValue(new Holder(), "hidden"));
        // A null value at the end of the path is returned, not treated as an error.
        assertNull(ReflectUtils.getValue(new Holder(), "empty"));
    }

    @Test
    public void missingMembersAndNullLinksAreReported() {
        try {
            ReflectUtils.getValue(new Holder(), "absent");
            fail();
        } catch (ReflectUtils.ReflectException expected) {
        }
        try {
            // empty is null, so reading hidden off it must fail instead of yielding null.
            ReflectUtils.getValue(new Holder(), "empty.hidden");
            fail();
        } catch (ReflectUtils.ReflectException expected) {
        }
    }
}
