/*
 * Talks to one web-service endpoint. Each public method passes an action constant and its field
 * name/value pairs to postData, which posts them and deserializes the JSON reply with Gson into
 * the runtime class of the object it was handed. Without a file the body is URL-encoded; when
 * saveNewOrderPayment passes an image path, the whole request becomes multipart. On failure the
 * handed-in object comes back unchanged, and the two flags tell a transport failure from an
 * unreadable reply. Both flags are instance state reset by every call, so they must be read before
 * the next call on the same instance.
 */
package com.brasania.brasania.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The web-service client: each call posts its form fields, with "action" naming it, to
 * TAGS.URL_BASE and reads the JSON reply into the class of the object it was handed.
 * isNetError is set when the server can't be reached, isOtherError when the reply can't be read.
 */
public class PostParseGet {

    /**
     * Set when opening, writing or reading the connection throws an IOException. This includes
     * connect and read timeouts and replies with an HTTP error status, since getInputStream throws
     * for those.
     */
    public boolean isNetError = false;
    /**
     * Set when a reply was received but Gson could not turn it into mObject's class.
     */
    public boolean isOtherError = false;

    private Gson mGson = new Gson();

    /**
     * mObject only supplies the target type. For example, handing in a new GetLogin returns a
     * GetLogin filled from the reply, or that same empty instance if the call fails.
     */
    public Object login(Object mObject, String user_name, String password) {
        return postData(mObject, null, TAGS.ACTION_LOGIN, "user_name", user_name, "password", password);
    }

    public Object registration(Object mObject, String user_name, String password, String first_name,
                               String email, String phone, String mobile, String state, String address,
                               String pincode) {
        // postData reads nameValues two at a time, so every call must pass an even number of them:
        // a field name followed by its value.
        return postData(mObject, null, TAGS.ACTION_REGISTRATION, "user_name", user_name, "password", password,
                "first_name", first_name, "email", email, "phone", phone, "mobile", mobile, "state", state,
                "address", address, "pincode", pincode);
    }

    public Object forgotPassword(Object mObject, String user_name, String email) {
        return postData(mObject, null, TAGS.ACTION_FORGOT_PASSWORD, "user_name", user_name, "email", email);
    }

    public Object orderStatus(Object mObject, String order_no, String mobile_no) {
        return postData(mObject, null, TAGS.ACTION_ORDER_STATUS, "order_no", order_no, "mobile_no", mobile_no);
    }

    public Object states(Object mObject) {
        // With no pairs the URL-encoded body is only the action field.
        return postData(mObject, null, TAGS.ACTION_STATE);
    }

    public Object dashboard(Object mObject, String agent_id) {
        return postData(mObject, null, TAGS.ACTION_DASHBOARD, "agent_id", agent_id);
    }

    public Object searchOrder(Object mObject, String agent_id, String search_key, String start, String end,
                              String status_id, String item_code) {
        return postData(mObject, null, TAGS.ACTION_SEARCH_ORDER, "agent_id", agent_id, "search_key", search_key,
                "start", start, "end", end, "status_id", status_id, "item_code", item_code);
    }

    public Object itemCodeList(Object mObject) {
        return postData(mObject, null, TAGS.ACTION_ITEM_CODE_LIST);
    }

    public Object itemStatus(Object mObject) {
        return postData(mObject, null, TAGS.ACTION_ITEM_STATUS);
    }

    public Object orderDeliveredList(Object mObject, String agent_id, String start, String end) {
        return postData(mObject, null, TAGS.ACTION_ORDER_DELIVERED_LIST, "agent_id", agent_id, "start", start, "end", end);
    }

    public Object orderPaymentList(Object mObject, String agent_id, String start, String end) {
        return postData(mObject, null, TAGS.ACTION_ORDER_PAYMENT_LIST, "agent_id", agent_id, "start", start, "end", end);
    }

    public Object paymentRequestList(Object mObject, String agent_id, String start, String end) {
        // Posts TAGS.ACTION_FETCH_ORDERPAYMENT with the agent id and the start and end values.
        return postData(mObject, null, TAGS.ACTION_FETCH_ORDERPAYMENT, "agent_id", agent_id, "start", start, "end", end);
    }

    public Object paymentSummary(Object mObject, String agent_id) {
        return postData(mObject, null, TAGS.ACTION_PAYMENT_SUMMARY, "agent_id", agent_id);
    }

    public Object editAgentProfile(Object mObject, String agent_id, String current_password, String new_password) {
        return postData(mObject, null, TAGS.ACTION_EDIT_AGENT_PROFILE, "agent_id", agent_id,
                "current_password", current_password, "new_password", new_password);
    }

    public Object fetch_payment_types(Object mObject) {
        return postData(mObject, null, TAGS.ACTION_FETCH_PAYMENT_TYPES);
    }

    public Object saveNewOrderPayment(Object mObject, String agent_id, String payment_amount, String payment_date,
                                      String amount_by, String payment_amt_mode, String cheque_no,
                                      String cheque_holder_name, String cheque_holder_branchname,
                                      String payment_cash_mode, String cash_counter_branch_code,
                                      String cash_kiox_ref_no, String neft_ref_no, String neft_holder_name,
                                      String neft_mobile_no, String aangadiya_name, String aangadiya_receipt_no,
                                      String chkactive, String payment_img, String comment) {
        // payment_img is the path of a file to upload, not a form field. A non-empty path makes
        // the request multipart with the file in a part named "payment_img". A null or empty path
        // sends a URL-encoded form with no image field at all.
        return postData(mObject, payment_img, TAGS.ACTION_SAVE_NEW_ORDERPAYMENT, "agent_id", agent_id,
                "payment_amount", payment_amount, "payment_date", payment_date, "amount_by", amount_by,
                "payment_amt_mode", payment_amt_mode, "cheque_no", cheque_no, "cheque_holder_name", cheque_holder_name,
                "cheque_holder_branchname", cheque_holder_branchname, "payment_cash_mode", payment_cash_mode,
                "cash_counter_branch_code", cash_counter_branch_code, "cash_kiox_ref_no", cash_kiox_ref_no,
                "neft_ref_no", neft_ref_no, "neft_holder_name", neft_holder_name, "neft_mobile_no", neft_mobile_no,
                "aangadiya_name", aangadiya_name, "aangadiya_receipt_no", aangadiya_receipt_no, "chkactive", chkactive,
                "comment", comment);
    }

    // request a quote: each level is asked with every choice made above it =====

    public Object items(Object mObject) {
        return postData(mObject, null, TAGS.ACTION_ITEMS);
    }

    public Object sizes(Object mObject, String item) {
        // Each later step repeats every earlier choice, for example pages sends item and size, and
        // paper sends item, size and pages.
        return postData(mObject, null, TAGS.ACTION_SIZES, "item", item);
    }

    public Object pages(Object mObject, String item, String size) {
        return postData(mObject, null, TAGS.ACTION_PAGES, "item", item, "size", size);
    }

    public Object paper(Object mObject, String item, String size, String pages) {
        return postData(mObject, null, TAGS.ACTION_PAPER, "item", item, "size", size, "pages", pages);
    }

    public Object printing(Object mObject, String item, String size, String pages, String paper) {
        return postData(mObject, null, TAGS.ACTION_PRINTING, "item", item, "size", size, "pages", pages, "paper", paper);
    }

    public Object quantity(Object mObject, String item, String size, String pages, String paper, String printing) {
        return postData(mObject, null, TAGS.ACTION_QTY, "item", item, "size", size, "pages", pages, "paper", paper,
                "printing", printing);
    }

    public Object lemi(Object mObject, String item, String size, String pages, String paper, String printing,
                       String qty) {
        return postData(mObject, null, TAGS.ACTION_LEMI, "item", item, "size", size, "pages", pages, "paper", paper,
                "printing", printing, "qty", qty);
    }

    public Object lemiType(Object mObject, String item, String size, String pages, String paper, String printing,
                           String qty, String lemi) {
        return postData(mObject, null, TAGS.ACTION_LEMI_TYPE, "item", item, "size", size, "pages", pages,
                "paper", paper, "printing", printing, "qty", qty, "lemi", lemi);
    }

    public Object postPress(Object mObject, String item, String size, String pages, String paper, String printing,
                            String qty, String lemi, String lemi_type) {
        return postData(mObject, null, TAGS.ACTION_POST_PRESS, "item", item, "size", size, "pages", pages,
                "paper", paper, "printing", printing, "qty", qty, "lemi", lemi, "lemi_type", lemi_type);
    }

    public Object postPressType(Object mObject, String item, String size, String pages, String paper,
                                String printing, String qty, String lemi, String lemi_type, String post_press) {
        return postData(mObject, null, TAGS.ACTION_POST_PRESS_TYPE, "item", item, "size", size, "pages", pages,
                "paper", paper, "printing", printing, "qty", qty, "lemi", lemi, "lemi_type", lemi_type,
                "post_press", post_press);
    }

    public Object saveRequest(Object mObject, String item, String size, String pages, String paper,
                              String printing, String qty, String lemi, String lemi_type, String post_press,
                              String post_press_type, String name, String mobile_no, String address, String email,
                              String agent_id, String requirement) {
        // Sends all ten quote choices, followed by the customer's contact details, the agent id
        // and the free-text requirement.
        return postData(mObject, null, TAGS.ACTION_SAVE_REQUEST, "item", item, "size", size, "pages", pages,
                "paper", paper, "printing", printing, "qty", qty, "lemi", lemi, "lemi_type", lemi_type,
                "post_press", post_press, "post_press_type", post_press_type, "name", name, "mobile_no", mobile_no,
                "address", address, "email", email, "agent_id", agent_id, "requirement", requirement);
    }

    /**
     * Posts "action" and the name / value pairs, as a multipart form with the file at
     * mStringFilePath when one is given, and returns the reply read into mObject's class.
     */
    private Object postData(Object mObject, String mStringFilePath, String action, String... nameValues) {
        // Both flags are reset first so a value left by an earlier call cannot be read as this
        // call's result.
        isNetError = false;
        isOtherError = false;
        String mStringResponse;
        try {
            HttpURLConnection mConnection = (HttpURLConnection) new URL(TAGS.URL_BASE).openConnection();
            // 15 s to connect and 30 s per read; either timeout throws an IOException and ends as
            // isNetError.
            mConnection.setConnectTimeout(15000);
            mConnection.setReadTimeout(30000);
            // Enabling output makes HttpURLConnection send the request as a POST.
            mConnection.setDoOutput(true);
            // A null path and an empty path both mean no file.
            File mFile = mStringFilePath == null || mStringFilePath.isEmpty() ? null : new File(mStringFilePath);
            // The boundary includes the current time, which makes it unlikely to occur inside the
            // field values or the file bytes.
            String boundary = "----PostParseGet" + System.currentTimeMillis();
            if (mFile != null) {
                mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            } else {
                mConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            // getOutputStream opens the connection, so the Content-Type header has to be set
            // before this line.
            OutputStream mOutputStream = mConnection.getOutputStream();
            if (mFile != null) {
                StringBuilder mBuilder = new StringBuilder();
                appendPart(mBuilder, boundary, "action", action);
                // Element i is a field name and element i + 1 its value; for example ("agent_id",
                // "7", "comment", null) yields two parts, the second with an empty body.
                for (int i = 0; i < nameValues.length; i += 2) {
                    appendPart(mBuilder, boundary, nameValues[i], nameValues[i + 1]);
                }
                // The file part is written last, after all text parts, and its header has to be
                // written before the raw bytes are streamed.
                mBuilder.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"payment_img\"; filename=\"")
                        .append(mFile.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                mOutputStream.write(mBuilder.toString().getBytes("UTF-8"));
                InputStream mFileStream = new FileInputStream(mFile);
                // The file is streamed in 8 KB chunks by copy instead of being read into memory
                // first.
                copy(mFileStream, mOutputStream);
                mFileStream.close();
                // The CRLF ends the file's bytes, and the boundary followed by "--" marks the end
                // of the multipart body.
                mOutputStream.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            } else {
                // The action goes first. For example, action x with user_name "a b" and password
                // "p&q" becomes action=x&user_name=a+b&password=p%26q.
                StringBuilder mBuilder = new StringBuilder("action=").append(URLEncoder.encode(action, "UTF-8"));
                for (int i = 0; i < nameValues.length; i += 2) {
                    // A null value is sent as an empty string, as appendPart does for multipart,
                    // rather than as the text "null".
                    mBuilder.append('&').append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
                            .append(URLEncoder.encode(nameValues[i + 1] == null ? "" : nameValues[i + 1], "UTF-8"));
                }
                mOutputStream.write(mBuilder.toString().getBytes("UTF-8"));
            }
            // Closing the stream completes the request body before the reply is read.
            mOutputStream.close();
            ByteArrayOutputStream mResponse = new ByteArrayOutputStream();
            // A reply with a status of 400 or above makes this call throw, so it is reported as
            // isNetError and never parsed.
            InputStream mInputStream = mConnection.getInputStream();
            copy(mInputStream, mResponse);
            mInputStream.close();
            // The whole body is buffered and then decoded as UTF-8.
            mStringResponse = mResponse.toString("UTF-8");
        } catch (IOException e) {
            isNetError = true;
            // The handed-in object is returned as it was passed in.
            return mObject;
        }
        try {
            // Gson builds a new instance of mObject's runtime class; only the class of mObject is
            // used. An empty reply body makes Gson return null instead of mObject, with neither
            // flag set.
            return mGson.fromJson(mStringResponse, mObject.getClass());
        } catch (JsonParseException e) {
            isOtherError = true;
            return mObject;
        }
    }

    /**
     * Writes one text part: the boundary line, a Content-Disposition header naming the field, a
     * blank line, then the value and a CRLF. A null value becomes an empty part.
     */
    private void appendPart(StringBuilder mBuilder, String boundary, String name, String value) {
        mBuilder.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
                .append(value == null ? "" : value).append("\r\n");
    }

    private void copy(InputStream mInputStream, OutputStream mOutputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 at the end of the stream, and only the bytes actually read into the
        // buffer are written.
        while ((read = mInputStream.read(buffer)) != -1) {
            mOutputStream.write(buffer, 0, read);
        }
    }
}
