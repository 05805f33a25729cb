/*
 * Persists app settings and cached objects in one private SharedPreferences file named "config",
 * through static setter and getter pairs that each open that file by name. Plain values (a MAC
 * string, a remember flag, pano credentials and a platform flag) are stored directly, while beans
 * are turned into JSON strings with JsonUtils and parsed back on read. Single-slot beans fall back
 * to a fresh instance when nothing is stored, whereas per-id entries under composed keys return
 * null. Writes go through apply(), so the in-memory value changes at once and the disk write
 * happens later.
 */
package com.brarania.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarania.app.bean.ElectricJMBean;
import com.brarania.app.bean.LianJieBean;
import com.brarania.app.bean.LineDetectionBean2;
import com.brarania.app.bean.OrderBean;
import com.brarania.app.bean.UserBean;
import com.brarania.app.model.PanoImageInfo;

public class PrefUtils {
    /**
     * WXEntryActivity writes to a file by this same name directly, so renaming it here would
     * separate those values from this class.
     */
    private static final String PREF_NAME = "config";
    private static final String PREF_USER = "user";
    private static final String PREF_MAC = "mac";
    private static final String PREF_REM = "rem";
    private static final String PREF_ORDER = "order";
    private static final String PREF_ELECTRIC = "electric";
    private static final String PREF_LIANJIE = "lianjie";
    private static final String PREF_PANO_USER = "pano_user";
    private static final String PREF_PANO_PWD = "pano_pwd";
    /**
     * New and old pano credentials live under separate keys, so writing one pair leaves the other
     * unchanged.
     */
    private static final String PREF_PANO_USER_NEW = "pano_user_new";
    private static final String PREF_PANO_PWD_NEW = "pano_pwd_new";
    private static final String PREF_PANO_PLAT = "pano_plat";

    public static void setMac(Context context, String mac) {
        // Passing null for mac removes the key in SharedPreferences, after which getMac returns
        // the empty-string default.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_MAC, mac).apply();
    }

    public static String getMac(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_MAC, "");
    }

    public static void setRemember(Context context, boolean rem) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_REM, rem).apply();
    }

    public static boolean getRemember(Context context) {
        // Defaults to true, so a fresh install reports remember as on until setRemember(false) is
        // called.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_REM, true);
    }

    public static void setUser(Context context, UserBean userBean) {
        // A null bean is stored as an empty string rather than removing the key; getUser treats
        // that the same as never written.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_USER, userBean == null ? "" : JsonUtils.toJson(userBean)).apply();
    }

    public static UserBean getUser(Context context) {
        String gsonUserStr = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_USER, "");
        // An empty or absent value yields a new default UserBean, so this branch never returns
        // null, even after setUser(null).
        if (TextUtils.isEmpty(gsonUserStr)) {
            return new UserBean();
        }
        return JsonUtils.fromJson(gsonUserStr, UserBean.class);
    }

    public static void setOrderBean(Context context, OrderBean orderBean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_ORDER, orderBean == null ? "" : JsonUtils.toJson(orderBean)).apply();
    }

    public static OrderBean getOrderBean(Context context) {
        String gsonOrderBeanStr = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_ORDER, "");
        if (TextUtils.isEmpty(gsonOrderBeanStr)) {
            return new OrderBean();
        }
        return JsonUtils.fromJson(gsonOrderBeanStr, OrderBean.class);
    }

    public static void setElectricBean(Context context, ElectricJMBean electricJMBean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_ELECTRIC, electricJMBean == null ? "" : JsonUtils.toJson(electricJMBean)).apply();
    }

    public static ElectricJMBean getElectricBean(Context context) {
        String gsonElectricJMBeanStr = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_ELECTRIC, "");
        if (TextUtils.isEmpty(gsonElectricJMBeanStr)) {
            return new ElectricJMBean();
        }
        return JsonUtils.fromJson(gsonElectricJMBeanStr, ElectricJMBean.class);
    }

    public static void setLianJie(Context context, LianJieBean lianJieBean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_LIANJIE, lianJieBean == null ? "" : JsonUtils.toJson(lianJieBean)).apply();
    }


    public static  void setPanoUser(Context context,String  panoUser) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_PANO_USER, panoUser).apply();
    }
    public static String getPanoUser(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_PANO_USER, "");
    }

    public static  void setPanoUserNew(Context context,String  panoUser) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_PANO_USER_NEW, panoUser).apply();
    }
    public static String getPanoUserNew(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_PANO_USER_NEW, "");
    }

    /**
     * Defaults to true when setNewPlatform has never been called.
     */
    public static boolean isNewPlatform(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_PANO_PLAT, true);
    }

    public static  void setNewPlatform(Context context, boolean isNewPlatform) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_PANO_PLAT, isNewPlatform).apply();
    }

    public static  void setPanoPwd(Context context,String  panoPwd) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_PANO_PWD, panoPwd).apply();
    }
    public static String getPanoPwd(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_PANO_PWD, "");
    }

    public static  void setPanoPwdNew(Context context,String  panoPwdNew) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_PANO_PWD_NEW, panoPwdNew).apply();
    }
    public static String getPanoPwdNew(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_PANO_PWD_NEW, "");
    }

    public static void setPanoInfo(Context context,String rid, PanoImageInfo panoImageInfo) {
        // Each rid gets its own key, for example rid "42" becomes "rid_42", and a null rid
        // concatenates to "rid_null". A null info is stored as an empty string, not removed.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("rid_"+rid, panoImageInfo== null ? "" : JsonUtils.toJson(panoImageInfo)).apply();
    }
    public static PanoImageInfo getPanoInfo(Context context,String rid) {
        String panoInfoStr = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("rid_"+rid, "");
        // Unlike the single-slot beans, an empty or missing entry returns null, so callers must
        // check for it.
        if (TextUtils.isEmpty(panoInfoStr)) {
            return null;
        }
        return JsonUtils.fromJson(panoInfoStr, PanoImageInfo.class);
    }

    public static void setLineDetectionBean(Context context,String id, LineDetectionBean2 lineDetectionBean2) {
        // The id is appended with no separator, so id "7" gives key "fuxian7"; a null bean is
        // stored as an empty string, as in setPanoInfo.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("fuxian"+id, lineDetectionBean2== null ? "" : JsonUtils.toJson(lineDetectionBean2)).apply();
    }
    public static LineDetectionBean2 getLineDetectionBean(Context context,String id) {
        String fuxianStr = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("fuxian"+id, "");
        // Returns null, not a default bean, when nothing or an empty string is stored under that
        // id.
        if (TextUtils.isEmpty(fuxianStr)) {
            return null;
        }
        return JsonUtils.fromJson(fuxianStr, LineDetectionBean2.class);
    }



    public static LianJieBean getLianJie(Context context) {
        String gsonLianJieBeanStr = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_LIANJIE, "");
        // Paired with setLianJie above: an empty string, including one stored for a null bean,
        // becomes a new LianJieBean.
        if (TextUtils.isEmpty(gsonLianJieBeanStr)) {
            return new LianJieBean();
        }
        return JsonUtils.fromJson(gsonLianJieBeanStr, LianJieBean.class);
    }

}
