/*
 * Represents a list of states, each an id and a name, and moves it through a Parcel.
 * writeTypedList writes a count followed by each GetStatesDetails, whose writeToParcel emits
 * state_id then state_name. The Parcel constructor rebuilds the list through
 * GetStatesDetails.CREATOR, which reads the two strings back in that order.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetStates extends GetCommonMessage implements Parcelable {
    public List<GetStatesDetails> states;

    public List<GetStatesDetails> getStates() {
        return states;
    }

    public void setStates(List<GetStatesDetails> states) {
        this.states = states;
    }

    public static Creator<GetStates> CREATOR = new Creator<GetStates>() {
        public GetStates createFromParcel(Parcel source) {
            return new GetStates(source);
        }
        public GetStates[] newArray(int size) {
            return new GetStates[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(states);
    }



    public GetStates(){

    }

    public GetStates(Parcel in){
        // The target list must exist before readTypedList appends the rows into it; a fresh
        // instance built without a Parcel leaves states null.
        states = new ArrayList<>();
        in.readTypedList(states, GetStates.GetStatesDetails.CREATOR);
    }

    public static class GetStatesDetails implements Parcelable {

        public String state_id;
        public String state_name;

        /**
         * Uses empty strings rather than null, so a hand-built entry returns "" from both getters
         * until it is set.
         */
        public GetStatesDetails() {
            this.state_id = "";
            this.state_name = "";
        }

        /**
         * The outer Parcel constructor uses this to rebuild each entry.
         */
        public static Creator<GetStates.GetStatesDetails> CREATOR = new Creator<GetStates.GetStatesDetails>() {
            public GetStates.GetStatesDetails createFromParcel(Parcel source) {
                return new GetStates.GetStatesDetails(source);
            }

            public GetStates.GetStatesDetails[] newArray(int size) {
                return new GetStates.GetStatesDetails[size];
            }
        };

        /**
         * Reads the id before the name, mirroring writeToParcel; swapping either side would put
         * names in state_id and ids in state_name.
         */
        public GetStatesDetails(Parcel in){
            this.state_id=in.readString();
            this.state_name=in.readString();
        }

        public String getState_id() {
            return state_id;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_id(String state_id) {
            this.state_id = state_id;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.state_id);
            dest.writeString(this.state_name);

        }
    }
}
