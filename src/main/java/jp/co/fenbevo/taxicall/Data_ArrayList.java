/*
 * Plain holder for one code and name pair; both start empty, and each setter ignores null so the
 * field keeps its previous value.
 */
package jp.co.fenbevo.taxicall;

public class Data_ArrayList {

    private String _Code = "";
    private String _Name = "";

    public void setCode(String value) {
        if (value != null)
            _Code = value;
    }

    public String getCode() {
        return _Code;
    }

    public void setName(String value) {
        if (value != null)
            _Name = value;
    }

    public String getName() {
        return _Name;
    }
}
