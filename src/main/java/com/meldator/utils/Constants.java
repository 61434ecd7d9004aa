/*
 * Holds app-wide shared values: a buffer size, folder and key names, mutable static flags that
 * screens read and write, fixed request and result codes, and a long run of message codes. The
 * message codes are set at class initialization by getValue, which hands out consecutive integers
 * from a private counter. Each code is therefore unique, and its value depends purely on
 * declaration order. Because the flags are plain public statics, a write is visible to every later
 * reader in the same process and is lost when the process ends.
 */
package com.meldator.utils;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class Constants {
    //正常缓冲大小长度
    public static final int IO_BUFFER_SIZE = 2 * 1024;
    //应用程序下文件夹存储缓存图片地址
    public static String imgPath = "YGJ_IMG";
    //存储所有城市的地址
    public static String allCity = "allCity";
    /**
     * Public mutable flag; nothing in this class resets it, so the code that sets it must also
     * clear it once the pending refresh has been handled.
     */
    public static boolean postIsRefresh = false;
    public static boolean dzRefresh = false;
    //是否设置用户信息
    public static boolean isSetUserInfo = true;

    /**
     * Mutable flag defaulting to false; like the other non-final fields here, it can be reassigned
     * from anywhere in the app.
     */
    public static boolean OTHER_LOGIN = false;

    /**
     * These fixed codes 5, 6 and 7 lie below the counter's start of 100, so they cannot collide
     * with any code produced by getValue.
     */
    public static int LOGIN_RESULT_OK = 5;
    public static int REAL_RESULT_OK = 6;
    public static int REQUEST_SELECT_AREA = 7;

    /**
     * FIRST_VAL is a separate public value from the private counter FIRST_VALUE; changing it does
     * not shift any generated code.
     */
    public static int FIRST_VAL = 13;

    public static int WX_pay = 0;

    public static boolean tjRefresh = false;

    // 自增消息编号的起始值
    private static int FIRST_VALUE = 100;

    /**
     * Static fields initialize in textual order, so FIRST_VALUE is already 100 here: this field
     * gets 100, the next gets 101, and so on. Inserting, removing or reordering any getValue field
     * renumbers every field after it.
     */
    public static final int WHAT_CALL_SEARCH_KEY = getValue();
    public static final int WHAT_CALL_LOAD = getValue();
    public static final int WHAT_CALL_REFRESHDONE = getValue();
    public static final int WHAT_CALL_FUNCTION = getValue();
    public static final int WHAT_CALL_CLOSSAllLAYOUT = getValue();
    public static final int WHAT_CALL_SHOWERROR = getValue();
    public static final int WHAT_CALL_SHOWERROR1 = getValue();
    public static final int WHAT_CALL_SHOWLOADFULL = getValue();
    public static final int WHAT_CALL_SHOWLOADSMALL = getValue();
    /**
     * Counted from 100, this request code is 109; it shares the sequence with the message codes,
     * so it stays distinct from them.
     */
    public static final int PERMISSIONS_REQUEST_CODE = getValue();
    public static final int WHAT_CALL_UPDATE_ADDRESS = getValue();
    public static final int WHAT_CALL_SUCCESS = getValue();
    public static final int WHAT_CALL_FILL = getValue();
    public static final int WHAT_scL_SUCCESS = getValue();
    public static final int WHAT_scL_FILL = getValue();
    /**
     * This pair gets 115 and 116; each _SUCCESS/_FILL pair takes two adjacent numbers.
     */
    public static final int WHAT_CALL_CODE_SUCCESS = getValue();//验证码-成功
    public static final int WHAT_CALL_CODE_FILL = getValue();//验证码-失败
    public static final int WHAT_CALL_REAL_SUCCESS = getValue();
    public static final int WHAT_CALL_REAL_FILL = getValue();
    public static final int WHAT_CALL_EXIT_SUCCESS = getValue();//退出--成功
    public static final int WHAT_CALL_EXIT_FILL = getValue();//退出--失败
    public static final int WHAT_CALL_HEAD_SUCCESS = getValue();//修改头像--成功
    public static final int WHAT_CALL_HEAD_FILL = getValue();//修改头像--失败
    public static final int WHAT_CALL_MODIFYPHONE_SUCCESS = getValue();//修改手机--成功
    public static final int WHAT_CALL_MODIFYPHONE_FILL = getValue();//修改手机--失败
    public static final int WHAT_CALL_QEERADDR_SUCCESS = getValue();//查询地址--成功
    public static final int WHAT_CALL_QEERADDR_FILL = getValue();//查询地址--失败
    public static final int WHAT_CALL_HISTORY_SUCCESS = getValue();
    public static final int WHAT_CALL_HISTORY_FILL = getValue();
    public static final int WHAT_CALL_MODIFYHISTORY_SUCCESS = getValue();
    public static final int WHAT_CALL_MODIFYHISTORY_FILL = getValue();
    public static final int WHAT_CALL_Family_SUCCESS = getValue();//查询家族--成功
    public static final int WHAT_CALL_Family_FILL = getValue();//查询家族--失败
    public static final int WHAT_CALL_ModifyFamily_SUCCESS = getValue();//修改家族--成功
    public static final int WHAT_CALL_ModifyFamily_FILL = getValue();//修改家族--失败
    public static final int WHAT_CALL_NewFamily_SUCCESS = getValue();//添加家族--成功
    public static final int WHAT_CALL_NewFamily_FILL = getValue();//添加家族--失败
    public static final int WHAT_CALL_ADDRES_SUCCESS = getValue();//添加地址--成功
    public static final int WHAT_CALL_ADDRES_FILL = getValue();//添加地址--失败

    /**
     * Numbering runs on across blank lines: the block above ends with WHAT_CALL_ADDRES_FILL at
     * 138, so this field is 139.
     */
    public static final int WHAT_CALL_CALL_SUCCESS = getValue();
    public static final int WHAT_CALL_CALL_FILL = getValue();

    public static final int WHAT_CALL_MT_SUCCESS = getValue();
    public static final int WHAT_CALL_MT_FILL = getValue();

    public static final int WHAT_CALL_Opinion_SUCCESS = getValue();
    public static final int WHAT_CALL_Opinion_FILL = getValue();

    public static final int WHAT_CALL_CALLINFO_SUCCESS = getValue();
    public static final int WHAT_CALL_CALLINFO_FILL = getValue();

    public static final int WHAT_CALL_Medical_Release_SUCCESS = getValue();
    public static final int WHAT_CALL_Medical_Release_FILL = getValue();

    public static final int WHAT_CALL_CANCELORDER_SUCCESS = getValue();
    public static final int WHAT_CALL_CANCELORDER_FILL = getValue();

    public static final int WHAT_CALL_GYG_ORDER_SUCCESS = getValue();
    public static final int WHAT_CALL_GYG_ORDER_FILL = getValue();

    public static final int WHAT_CALL_WXPAY_SUCCESS = getValue();
    public static final int WHAT_CALL_WXPAY_FILL = getValue();

    public static final int WHAT_CALL_ENDORDER_SUCCESS = getValue();
    public static final int WHAT_CALL_ENDORDER_FILL = getValue();

    public static final int WHAT_CALL_SHARE_SUCCESS = getValue();
    public static final int WHAT_CALL_SHARE_FILL = getValue();

    public static final int WHAT_CALL_PINGJIA_SUCCESS = getValue();
    public static final int WHAT_CALL_PINGJIA_FILL = getValue();

    public static final int WHAT_CALL_COUPON_SUCCESS = getValue();
    public static final int WHAT_CALL_COUPON_FILL = getValue();

    public static final int WHAT_CALL_MSG_SUCCESS = getValue();
    public static final int WHAT_CALL_MSG_FILL = getValue();

    public static final int WHAT_CALL_gyg_list_SUCCESS = getValue();
    public static final int WHAT_CALL_gyg_list_FILL = getValue();

    public static final int WHAT_SUCCESS = getValue();
    public static final int WHAT_FILL = getValue();
    public static final int WHAT_DIALOG_SUCCESS = getValue();
    public static final int WHAT_DIALOG_FILL = getValue();

    public static final int WHAT_Pay_SUCCESS = getValue();
    public static final int WHAT_Pay_FILL = getValue();

    public static final int WHAT_sp_SUCCESS = getValue();
    public static final int WHAT_sp_FILL = getValue();

    public static final int WHAT_Tjgyg_SUCCESS = getValue();
    public static final int WHAT_Tjgyg_FILL = getValue();

    public static final int WHAT_dz_SUCCESS = getValue();
    public static final int WHAT_dz_FILL = getValue();

    public static final int WHAT_al_SUCCESS = getValue();
    public static final int WHAT_al_FILL = getValue();

    /**
     * This is the last generated code, 181 with the current list; once initialization is done, the
     * counter holds 182.
     */
    public static final int SEN_INFO_NTF = getValue();

    /**
     * Returns the counter's current value and then advances it by one. It is public, so any later
     * call from elsewhere also consumes a number; the first such call returns 182.
     */
    public static int getValue() {
        int result = FIRST_VALUE;
        FIRST_VALUE++;
        return result;
    }
}
