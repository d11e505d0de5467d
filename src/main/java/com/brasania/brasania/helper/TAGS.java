/*
 * Holds the app's shared constants and process-wide state: the base web-service address, order
 * status codes, action names, intent extra keys and preference keys. Most string fields are public
 * static but not final, so any code can reassign them. Two static value objects and the agent id
 * and name fields are shared by every reader in the process. The preference file name and keys are
 * what CommonHelper uses to store agent details.
 */
package com.brasania.brasania.helper;

import com.brasania.brasania.vo.GetItemCode;
import com.brasania.brasania.vo.GetItemStatus;

public class TAGS {
    /**
     * Not final, so the base address can be reassigned at runtime and every later reader sees the
     * new value.
     */
    public static String URL_BASE = "https://printshop.example/agent/webservice.php";


    /**
     * Status codes are strings numbered 1 to 4, in order from pending to delivered; compare them
     * as strings, not ints.
     */
    public static final String STATUS_PENDING = "1";
    public static final String STATUS_PROCESSING = "2";
    public static final String STATUS_READY_FOR_DELIEVERY = "3";
    public static final String STATUS_DELIEVERED = "4";

    public static String ACTION_LOGIN = "login";
    public static String ACTION_REGISTRATION = "registration";
    public static String ACTION_FORGOT_PASSWORD = "forgot_password";
    public static String ACTION_ORDER_STATUS = "order_status";

    public static String ACTION_DASHBOARD = "dashboard";
    public static String ACTION_SEARCH_ORDER = "search_order";
    public static String ACTION_ITEM_CODE_LIST = "item_code_list";
    public static String ACTION_ITEM_STATUS = "item_status";

    public static String ACTION_ORDER_DELIVERED_LIST = "order_delivered_list";
    public static String ACTION_ORDER_PAYMENT_LIST = "order_payment_list";
    public static String ACTION_FETCH_ORDER = "fetch_order";
    public static String ACTION_PAYMENT_SUMMARY = "payment_summary";
    public static String ACTION_ADD_NEW_PAYMENT = "add_new_payment";


    public static String ACTION_FETCH_AGENT_PROFILE = "fetch_agent_profile";
    public static String ACTION_EDIT_AGENT_PROFILE = "edit_agent_profile";




    // made an order =====
    public static String ACTION_STATE = "state";
    public static String ACTION_ITEMS = "items";
    public static String ACTION_SIZES = "sizes";
    public static String ACTION_PAGES = "pages";
    public static String ACTION_PAPER = "paper";
    public static String ACTION_PRINTING = "printing";
    public static String ACTION_QTY = "qty";
    public static String ACTION_LEMI = "lemi";
    public static String ACTION_LEMI_TYPE = "lemitype";
    public static String ACTION_POST_PRESS = "postpress";
    public static String ACTION_POST_PRESS_TYPE = "postpresstype";


    public static String ACTION_SAVE_REQUEST = "save_request";
    public static String ACTION_FETCH_PAYMENT_TYPES = "fetch_payment_types";
    public static String ACTION_SAVE_NEW_ORDERPAYMENT = "save_new_orderpayment";
    public static String ACTION_FETCH_ORDERPAYMENT = "fetch_orderpayment";

    public static String SUCCESS = "success";
    public static String FAILURE = "failure";


    public static String DELIVERED = "Delivered";
    public static String NOT_DELIVERED = "Not Delivered";

    /**
     * Keys for intent extras; sender and receiver must use the same constant for the value to be
     * found.
     */
    public static String INTENT_MOBILE_NO = "intent_mobile_no";
    public static String INTENT_ORDER_NO = "intent_order_no";
    public static String INTENT_OBJECT = "intent_object";
    public static String INTENT_SEARCH_KEY = "intent_search_key";
    /**
     * Created when TAGS is first loaded and shared by every class in the process, so replacing or
     * changing it affects all readers.
     */
    public static GetItemCode mGetItemCode = new GetItemCode();
    public static String INTENT_ITEMCODE_INDEX = "intent_itemcode_index";
    public static String INTENT_ITEMSTATUS_INDEX = "intent_itemstatus_index";
    /**
     * Shared in the same way as mGetItemCode: one instance for the whole process.
     */
    public static GetItemStatus mGetItemStatus = new GetItemStatus();
    public static String INTENT_ORDERDELIVEREDMASTER_ID = "intent_orderdeliveredmaster_id";
    public static String INTENT_ORDERDELIVERY_ID = "intent_orderdelivery_id";

    /**
     * Empty until some code assigns them. They are separate from the values saved under
     * PREF_KEY_AGENT_ID and PREF_KEY_AGENT_NAME, so setting one does not update the other.
     */
    public static String AGENT_ID = "";
    public static String AGENT_NAME = "";
    /**
     * Name of the private preferences file opened by each CommonHelper preference method; changing
     * it makes previously saved agent details unreachable.
     */
    public static String TAG_SHARED_PREFERENCE = "SHARED_PREFERENCE";


    /***
     * preference key
     */
    public final static String PREF_KEY_AGENT_ID = "agent_id";
    public final static String PREF_KEY_AGENT_NAME = "agent_name";
    public final static String PREF_KEY_AGENT_PASSWORD = "agent_password";
}
