package jp.co.fenbevo.taxicall.network.response;

/**
 * Fields every server response carries: Status and Message.
 */
public class BaseResponse {

    protected String Status;
    protected String Message;

    public String getStatus() {
        return Status;
    }
}
