/*
 * Gson target for the registration reply. It adds reg_details, holding the new agent's id and user
 * name, to the inherited message.
 */
package com.brasania.brasania.vo;

/**
 * Reply of the registration call: the agent just registered.
 */
public class GetRegistration extends GetCommonMessage {

    /**
     * Left null when the reply carries no reg_details object.
     */
    public GetRegistrationDetails reg_details;

    public GetRegistrationDetails getReg_details() {
        return reg_details;
    }

    public static class GetRegistrationDetails {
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
