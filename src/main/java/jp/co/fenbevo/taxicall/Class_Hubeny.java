/*
 * Computes the distance in metres between two latitude/longitude points given in degrees, using
 * Hubeny's formula on the GRS80 ellipsoid.
 */
package jp.co.fenbevo.taxicall;

public class Class_Hubeny {

    // 長半径(赤道半径)【GRS80】
    private final double semiMajorAxis = 6378137.0d;

    //扁平率【GRS80】
    private final double flattening = 1.0d / 298.257222101d;

    private double latStart;
    private double lonStart;
    private double latEnd;
    private double lonEnd;

    /**
     * コンストラクタ。
     */
    public Class_Hubeny() {
    }

    public Class_Hubeny(double StartLatitude, double StartLongitude, double EndLatitude, double EndLongitude) {
    	latStart = StartLatitude;
        lonStart = StartLongitude;
        latEnd = EndLatitude;
        lonEnd = EndLongitude;
    }

    /**
     * ヒュベニの公式で2点間の距離(m)を求める。
     * 緯度・経度の単位は度(°)
     */
    public double getDistance() {

        //度からラジアンへ変換
        double radLatStart = latStart * Math.PI / 180.0;
        double radLonStart = lonStart * Math.PI / 180.0;
        double radLatEnd = latEnd * Math.PI / 180.0;
        double radLonEnd = lonEnd * Math.PI / 180.0;

        double avgLat = (radLatStart + radLatEnd) / 2.0; // 平均緯度

        double F = 298.257222101; // 扁平率の逆数
        // sqrt(2F-1)/F is the first eccentricity written with the inverse flattening, equal to
        // sqrt(2f - f²).
        double e = Math.sqrt(2.0 * F - 1.0) / F; // 離心率
        double W = Math.sqrt(1.0 - Math.pow(e, 2.0) * Math.pow(Math.sin(avgLat), 2.0));
        double M = 6378137.0 * (1.0 - Math.pow(e, 2.0)) / Math.pow(W, 3.0); // 子午線曲率半径
        double N = 6378137.0 / W; // 卯酉線曲率半径

        double dLat = radLatStart - radLatEnd;
        double dLon = radLonStart - radLonEnd;
        // The curvature radii at the mean latitude scale each angular difference. With equal
        // longitudes the second term is zero, and the result is M times the latitude difference in
        // radians. Both differences are squared, so the order of the two points does not matter.
        double distance = Math.sqrt(Math.pow(M * dLat, 2.0) + Math.pow(Math.cos(avgLat) * N * dLon, 2.0)); // 2点間の距離計算

        return distance;
    }
}
