/*
 * Holds the moving position of a car for an order. getData(CompanyID, OrderID) asks Http_Movings
 * for records and keeps their count and list. When any records come back, it copies the first
 * record's car image, image name, radio number, direction, latitude, longitude and step time into
 * this object. Records in the list are themselves Data_Moving instances, and setRowIndex makes one
 * current by copying its seven values here. The string fields have no initial value, so they are
 * null until set, copied or cleared.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Movings;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_Moving extends Base_Data {
        private Context _Context = null;
        private String   _CarImage;
        private String   _CarImageName;
        private String   _RadioNumber;
        private String   _Direction;
        private double   _GlobalLat;
        private double   _GlobalLng;
        private String   _StepTime;
        
        private int _DataCount = 0;
        private ArrayList _DataList = null;


        public Data_Moving(Context context){
            super(context);
            // Kept in its own field because each getData call hands it to a new Http_Movings.
            this._Context = context;
        }
        
        public void setCarImage(String str){
            // Each string setter ignores null and keeps the earlier value; setRowIndex, by
            // contrast, assigns the record's values directly, so a field a record never received
            // can become null there.
            if(str != null) {
                _CarImage = str;
            }
        }
        public String getCarImage(){
            return _CarImage;
        }
        public void setCarImageName(String str){
            if(str != null) {
                _CarImageName = str;
            }
        }
        public String getCarImageName(){
            return _CarImageName;
        }
        public void setRadioNumber(String str){
            if(str != null) {
                _RadioNumber = str;
            }
        }
        public String getRadioNumber(){
            return _RadioNumber;
        }
        public void setDirection(String str){
            if(str != null) {
                _Direction = str;
            }
        }
        public String getDirection(){
            return _Direction;
        }
        public void setGlobalLat(double value){
            _GlobalLat =value;
        }
        public double getGlobalLat(){
            return _GlobalLat;
        }
        public void setGlobalLng(double value){
            _GlobalLng = value;
        }
        public double getGlobalLng(){
            return _GlobalLng;
        }
        public void setStepTime(String str){
            if(str != null) {
                _StepTime = str;
            }
        }
        public String getStepTime(){
            return _StepTime;
        }
        
        @Override
        public int getDataCount(){
            return _DataCount;
        }

        @Override
        public ArrayList getDataList(){
            return _DataList;
        }
        
        /**
        * データを空にします。
        */
        public void clearData(){
            Global().showLog(Class_Global.LogMode.debag, "clearData", true);
            _CarImage = "";
            _CarImageName = "";
            _RadioNumber = "";
            _Direction = "";
            _GlobalLat  = 0.0;
            _GlobalLng  = 0.0;
            // Only the seven current values are cleared; the count and list from the last getData
            // stay in place, so setRowIndex can still select a row afterwards.
            _StepTime = "";

        }

        public boolean getData(int CompanyID, String OrderID){
            boolean result = false;

            Global().showLog(Class_Global.LogMode.debag, "getData", true);

            try {
                // Zeroed before the request so a failed or throwing fetch reports no rows, while
                // an earlier list stays referenced.
                _DataCount = 0;
                Http_Movings http = new Http_Movings(this._Context);

                boolean found = http.getData(CompanyID, OrderID);

                if (found) {
                    _DataCount = http.getDataCount();
                    _DataList = http.getDataList();
                }

                // With found true but zero rows, the current values are left unchanged.
                if ((found) && (_DataCount > 0)) {

                    this.setRowIndex(0);
                }

                result = found;

            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }

            return result;
        }

        /**
        * 指定レコードをアクティブレコードとします。
        * @param index 配列インデックス
        */
        public void setRowIndex(int index){
            Global().showLog(
                    Class_Global.LogMode.debag,
                    Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);

            try {
                // A null list, an out-of-range index or a non-Data_Moving element throws before
                // any copy, so the catch logs it and leaves every current value as it was.
                Data_Moving record = (Data_Moving) _DataList.get(index);
                _CarImage = record.getCarImage();
                _CarImageName = record.getCarImageName();
                _RadioNumber = record.getRadioNumber();
                _Direction = record.getDirection();
                _GlobalLat  = record.getGlobalLat();
                _GlobalLng  = record.getGlobalLng();
                _StepTime = record.getStepTime();
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }
	}
