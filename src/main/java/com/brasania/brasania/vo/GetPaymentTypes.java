/*
 * Holds the list of payment types, each an id and a name, from a JSON response, and moves it
 * through an Android Parcel together with the inherited GetCommonMessage state. Gson maps the JSON
 * keys payment_types, type_id and type_name onto the camel-case fields through @SerializedName.
 * When parcelled, the superclass writes its part first and the list follows, and the Parcel
 * constructor reads them in the same order through super(in).
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPaymentTypes extends GetCommonMessage implements Parcelable
{

    @SerializedName("payment_types")
    @Expose
    public List<GetPaymentTypesDetails> paymentTypes = null;

    public GetPaymentTypes()
    {
    }

    public List<GetPaymentTypesDetails> getPaymentTypes()
    {
        return paymentTypes;
    }

    public void setPaymentTypes(List<GetPaymentTypesDetails> paymentTypes)
    {
        this.paymentTypes = paymentTypes;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The superclass fields go first, and the Parcel constructor's super(in) must consume
        // exactly those before the list is read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.paymentTypes);
    }

    protected GetPaymentTypes(Parcel in)
    {
        super(in);
        // createTypedArrayList returns null when a null list was written, so a null paymentTypes
        // comes back as null after the round trip.
        this.paymentTypes = in.createTypedArrayList(GetPaymentTypesDetails.CREATOR);
    }

    public static final Parcelable.Creator<GetPaymentTypes> CREATOR = new Parcelable.Creator<GetPaymentTypes>()
    {
        @Override
        public GetPaymentTypes createFromParcel(Parcel source)
        {
            return new GetPaymentTypes(source);
        }

        @Override
        public GetPaymentTypes[] newArray(int size)
        {
            return new GetPaymentTypes[size];
        }
    };

    public static class GetPaymentTypesDetails implements Parcelable {

        @SerializedName("type_id")
        @Expose
        public String typeId;
        @SerializedName("type_name")
        @Expose
        public String typeName;

        /**
         * Leaves both fields null until Gson or a setter fills them.
         */
        public GetPaymentTypesDetails()
        {
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }


        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.typeId);
            dest.writeString(this.typeName);
        }

        protected GetPaymentTypesDetails(Parcel in)
        {
            this.typeId = in.readString();
            this.typeName = in.readString();
        }

        public static final Parcelable.Creator<GetPaymentTypesDetails> CREATOR = new Parcelable.Creator<GetPaymentTypesDetails>()
        {
            @Override
            public GetPaymentTypesDetails createFromParcel(Parcel source)
            {
                return new GetPaymentTypesDetails(source);
            }

            @Override
            public GetPaymentTypesDetails[] newArray(int size)
            {
                return new GetPaymentTypesDetails[size];
            }
        };
    }
}
