/*
 * Holds one fling item's icon image value and its name text, defaulting to -1 and empty; the
 * setters store any value as given.
 */
package jp.co.fenbevo.taxicall;

/**
 * <p> Fling用のData
 */
public class Data_FlingView {

    // アイコンイメージ＜
    private int _ItemImageR = -1;
    public void setItemImageR(int value) {
        _ItemImageR = value;
    }
    public int getItemImageR() {
        return _ItemImageR;
    }

    // アイコンテキスト＜
    private String _ItemName = "";
    public void setItemName(String value)	{
        _ItemName = value;
    }
    public String getItemName() {
        return _ItemName;
    }
}
