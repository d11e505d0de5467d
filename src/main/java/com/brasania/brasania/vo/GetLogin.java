/*
 * Gson target for the login reply. It adds login_details, holding the agent's id and user name, to
 * the message inherited from GetCommonMessage.
 */
package com.brasania.brasania.vo;

/**
 * Reply of the login call: the agent that logged in.
 */
public class GetLogin extends GetCommonMessage {

    /**
     * Left null when the reply carries no login_details object.
     */
    public GetLoginDetails login_details;

    public GetLoginDetails getLogin_details() {
        return login_details;
    }

    public static class GetLoginDetails {
        public String agent_id = "";
        public String user_name = "";

        public String getAgent_id() {
            return agent_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
