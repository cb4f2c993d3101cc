/*
 * Plain value holder for one moving car's data: an id, radio number, step time, latitude,
 * longitude, direction, car type and car image, with a getter and setter for each and clearData to
 * reset them. Unlike Data_Moving, it has no Context, network call or list.
 */
package jp.co.fenbevo.taxicall;

public class Data_Movings {
    
    /**
     * Every field starts at 0, 0.0 or an empty string, and since each string setter ignores null,
     * the strings here never become null.
     */
    private int _id = 0;
    private String _radioNumber = "";
    private String _stepTime = "";
    private double _globalLat = 0.0;
    private double _globalLng = 0.0;
    private String _direction = "";
    private String _carType = "";
    private String _carImage = "";
    
    /**
     * Restores all eight fields to the same values they start with.
     */
    public void clearData(){
        _id = 0;
        _radioNumber = "";
        _stepTime = "";
        _globalLat = 0.0;
        _globalLng = 0.0;
        _carImage = "";
        _direction = "";
        _carType = "";
    }
    
    public void set_id(int id){
        _id = id;
    }
    public int get_id(){
        return _id;
    }
    
    public void set_radioNumber(String radioNumber){
        if(radioNumber != null) {
            _radioNumber = radioNumber;
        }
    }
    public String get_radioNumber(){
        return _radioNumber;
    }
    
    public void set_stepTime(String stepTime){
        if(stepTime != null) {
            _stepTime = stepTime;
        }
    }
    public String get_stepTime(){
        return _stepTime;
    }
    
    public void set_globalLat(double globalLat){
        _globalLat = globalLat;
    }
    public double get_globalLat(){
        return _globalLat;
    }
    
    public void set_globalLng(double globalLng){
        _globalLng = globalLng;
    }
    public double get_globalLng(){
        return _globalLng;
    }
    
    public void set_direction(String direction){
        if(direction != null) {
            _direction = direction;
        }
    }
    public String get_direction(){
        return _direction;
    }
    
    public void set_carType(String carType){
        if(carType != null) {
            _carType = carType;
        }
    }
    public String get_carType(){
        return _carType;
    }
    
    public void set_carImage(String carImage){
        if(carImage != null) {
            _carImage = carImage;
        }
    }
    public String get_carImage(){
        return _carImage;
    }
}
