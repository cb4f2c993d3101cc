/*
 * Carries the content of a push message (target ID, title icon, title, view and open URLs, message
 * text and a net-payment flag) together with the inherited Status and Message. As a Parcelable it
 * can be passed between Android components. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so any field that is added or moved must change in both places
 * together.
 */
package jp.co.fenbevo.taxicall.network.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageResponse extends BaseResponse implements Parcelable {

    private int PushMessageTargetID;
    private String View_TitleIcon;
    private String View_Title;
    private String View_URL;
    private String View_Message;
    private String Open_URL_Title;
    private String Open_URL;
    private boolean IsInductionNetPay;

    /**
     * Only CREATOR calls this. The base fields Status and Message are read first, matching
     * writeToParcel.
     */
    protected PushMessageResponse(Parcel in) {
        this.Status = in.readString();
        this.Message = in.readString();
        this.PushMessageTargetID = in.readInt();
        this.View_TitleIcon = in.readString();
        this.View_Title = in.readString();
        this.View_URL = in.readString();
        this.View_Message = in.readString();
        this.Open_URL_Title = in.readString();
        this.Open_URL = in.readString();
        // The boolean travels as one byte, and any non-zero value reads back as true.
        this.IsInductionNetPay = in.readByte() != 0;
    }

    public int getPushMessageTargetID() {
        return PushMessageTargetID;
    }

    public String getViewTitleIcon() {
        return View_TitleIcon;
    }

    public String getViewTitle() {
        return View_Title;
    }

    public String getViewURL() {
        return View_URL;
    }

    public String getViewMessage() {
        return View_Message;
    }

    public String getOpenUrlTitle() {
        return Open_URL_Title;
    }

    public String getOpenURL() {
        return Open_URL;
    }

    public boolean isInductionNetPay() {
        return IsInductionNetPay;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Status);
        dest.writeString(this.Message);
        dest.writeInt(this.PushMessageTargetID);
        dest.writeString(this.View_TitleIcon);
        dest.writeString(this.View_Title);
        dest.writeString(this.View_URL);
        dest.writeString(this.View_Message);
        dest.writeString(this.Open_URL_Title);
        dest.writeString(this.Open_URL);
        // Written as 1 or 0 because a byte carries the boolean.
        dest.writeByte((byte) (IsInductionNetPay ? 1 : 0));
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel; newArray
     * supports creating typed arrays.
     */
    public static final Parcelable.Creator<PushMessageResponse> CREATOR = new Parcelable.Creator<PushMessageResponse>() {
        @Override
        public PushMessageResponse createFromParcel(Parcel in) {
            return new PushMessageResponse(in);
        }

        @Override
        public PushMessageResponse[] newArray(int size) {
            return new PushMessageResponse[size];
        }
    };
}
