/*
 * Checks that JsonUtils.fromJson answers null instead of throwing for each of these inputs:
 * truncated JSON, an array where an object is wanted, null, an HTML error page, and a wrapper
 * whose data is an array.
 */
package com.brarania.app.util;

import static org.junit.Assert.assertNull;

import com.brarania.app.bean.OrderBean;
import com.brarania.app.model.BaseResult;
import com.brarania.app.model.VersionInfo;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

public class JsonUtilsTest {

    @Test
    public void givesNullForBadJsonOfEitherForm() {
        Type versionResult = new TypeToken<BaseResult<VersionInfo>>() {
        }.getType();
        assertNull(JsonUtils.fromJson("{\"dh\":", OrderBean.class));
        assertNull(JsonUtils.fromJson("[1,2]", OrderBean.class));
        assertNull(JsonUtils.fromJson((String) null, OrderBean.class));
        assertNull(JsonUtils.fromJson("<html>502 Bad Gateway</html>", versionResult));
        assertNull(JsonUtils.fromJson("{\"success\":true,\"data\":[]}", versionResult));
    }
}
