/*
 * Builds and migrates the app's local SQLite database "TaxiCallDB", and offers two helpers that
 * return timestamps as text. Android's SQLiteOpenHelper calls onCreate when no database file
 * exists yet; it builds the full version-16 schema of nine tables: orders, replies, favorites,
 * onetouchs, priority, information, newsinfo, beaconmovie and beaconid. When an installed database
 * reports a lower version, the framework calls onUpgrade instead, which adds the missing tables
 * and columns in blocks chosen by thresholds on oldVersion. Each statement catches its own
 * exceptions, so one failure never stops the statements after it. Both paths then pass the version
 * to Class_Global.setFixDBVersion, and Class_Global also serves for logging and test-mode checks.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The parent's getReadableDatabase and getWritableDatabase open the file, and that is when
 * onCreate or onUpgrade below runs. An instance holds one Class_Global, used for logging, for the
 * test-mode check and for recording the schema version after create or upgrade.
 */
public class Class_DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The parent constructor receives this value and the framework compares it with the version
     * stored in the database file. On a mismatch it calls onUpgrade with this value as newVersion.
     * Raising it therefore needs a new oldVersion block in onUpgrade and the same schema change in
     * onCreate, so that fresh and upgraded installs end up with the same columns.
     */
    private static final int _DBVersion = 16;
    /**
     * The name is handed to the parent constructor, which opens the database file of that name. A
     * different name would open a different file, where onCreate runs on an empty database and the
     * old file's rows are not seen.
     */
    private static final String _DBNama = "TaxiCallDB";
    // 共通クラス
    private Class_Global _Global           = null;
    /**
     * Kept only so the constructor can build Class_Global from it.
     */
    private Context _Context               = null;

    /**
     * コンストラクタ
     */
    public Class_DatabaseHelper(Context context) {
        // データベース名とバージョンを指定して親クラスのコンストラクタを呼び出す
        super(context, _DBNama, null, _DBVersion);
        // The context is stored before Class_Global is built, because that constructor receives it
        // from this field.
        this._Context = context;
        // If the Class_Global constructor throws, the exception is dropped and _Global stays null.
        // The methods below call _Global directly, so they rely on this step having succeeded.
        try {
            _Global = new Class_Global(_Context);
        } catch (Exception e) {
            // 例外時処理はなし
        }
    }
    /**
     * Returns the schema constant, 16, without opening the database.
     */
    public int getDBVersion() {
        return _DBVersion;
    }

    /**
     * onCreate()
     * データベースが作成された時に呼び出される
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // テーブル作成SQL
        String sql_infomation = "";

        // information
        try {
            // One builder string serves the information, priority and favorites tables, so it is
            // emptied before each of them. Without the reset, the next CREATE would be appended to
            // the previous statement's text. These first three tables have empty catch blocks, so
            // if one fails the table is missing and nothing is logged.
            sql_infomation = "";
            sql_infomation += "create table information (";
            // With autoincrement, SQLite hands out ever-larger _id values and does not reuse the
            // id of a deleted row, unlike a plain integer primary key.
            sql_infomation += " _id integer primary key autoincrement";
            sql_infomation += ",Contents text";
            sql_infomation += ",InformationNo integer";
            sql_infomation += ",OpenMethod text";
            sql_infomation += ",OpenUri text";
            sql_infomation += ",Title text";
            sql_infomation += ",ImageData BLOB";
            sql_infomation += ")";
            // SQL実行
            db.execSQL(sql_infomation);
        } catch (Exception e) {
            // 例外時処理はなし
        }

        // priority
        try {
            // priority stores AreaCode and CompanyID pairs as text. onUpgrade builds the same
            // statement for databases below version 6 and below version 11, so all three copies
            // have to match.
            sql_infomation = "";
            sql_infomation += "create table priority (";
            sql_infomation += " _id integer primary key autoincrement";
            sql_infomation += ",AreaCode text";
            sql_infomation += ",CompanyID text";
            sql_infomation += ")";
            // SQL実行
            db.execSQL(sql_infomation);
        } catch (Exception e) {
            // 例外時処理はなし
        }

        // This reset sits outside the try, unlike the ones above; either way the string is empty
        // when the favorites statement starts.
        sql_infomation = "";
        // favoritsテーブルを作成する
        try {
            // Label is the only not-null column, so an insert without a label fails, while every
            // address and coordinate field may be null. Coordinates are text columns in two
            // datums, WGS84 and Tokyo, per their comments, so comparing them in SQL compares
            // strings unless they are cast.
            sql_infomation += "create table favorites (";
            sql_infomation += " _id integer primary key autoincrement";   // 主キーID
            sql_infomation += ",Label text not null";                     // ラベル
            sql_infomation += ",GlobalLat text";                          // 緯度(WGS84系)
            sql_infomation += ",GlobalLng text";                          // 経度(WGS84系)
            sql_infomation += ",TokyoLat text";                           // 緯度(Tokyo系)
            sql_infomation += ",TokyoLng text";                           // 経度(Tokyo系)
            sql_infomation += ",Prefecture text";                         // 都道府県
            sql_infomation += ",City text";                               // 市区町村
            sql_infomation += ",Town text";                               // 町域
            sql_infomation += ",Choume text";                             // 丁目
            sql_infomation += ",Banchi text";                             // 番地
            sql_infomation += ",Gou text";                                // 号
            sql_infomation += ",MeetingSpot text";                        // 合流場所
            sql_infomation += ",Building text";                           // ビル
            sql_infomation += ",ImageName text";                          // 画像名
            sql_infomation += ",SortOrder integer";                       // 並び順
            // AddDate and ModifyDate are text. A value in getDateTime's "yyyy-MM-dd HH:mm:ss" form
            // sorts correctly as plain text, because every field is zero-padded and the largest
            // unit comes first.
            sql_infomation += ",AddDate text";                            // 登録日
            sql_infomation += ",ModifyDate text";                         // 更新日
            sql_infomation += ",ImageData BLOB";                          // 画像
            sql_infomation += ",Visit text";                              // お迎え方法
            sql_infomation += ")";
            // SQL実行
            db.execSQL(sql_infomation);
        } catch (Exception e) {
            // 例外時処理はなし
        }

        // onetouchテーブルの作成SQL
        String sql_onetouch = "";
        // OneTouchNo and OneTouchLabel are not null, while _id is generated locally. Each row
        // holds a whole pickup address and a whole drop-off address, but only the pickup side has
        // a Visit column.
        try {
            sql_onetouch = "";
            sql_onetouch += "create table onetouchs (";
            sql_onetouch += " _id integer primary key autoincrement"; // 端末で使用するID
            sql_onetouch += ",OneTouchNo text not null";              // サーバーで使用するID
            sql_onetouch += ",OneTouchLabel text not null";           // ラベル
            sql_onetouch += ",ImageName text";                        // 画像名
            sql_onetouch += ",ImageData BLOB";                        // 画像
            sql_onetouch += ",CompanyId text";                        // 事業者番号
            sql_onetouch += ",PickupLat text";                        // 迎え先緯度(WGS84系)
            sql_onetouch += ",PickupLng text";                        // 迎え先経度(WGS84系)
            sql_onetouch += ",PickupPrefecture text";                 // 迎え先都道府県
            sql_onetouch += ",PickupMunicipality text";               // 迎え先市区町村
            sql_onetouch += ",PickupTown text";                       // 迎え先町域
            sql_onetouch += ",PickupChoume text";                     // 迎え先丁目
            sql_onetouch += ",PickupBanchi text";                     // 迎え先番地
            sql_onetouch += ",PickupGou text";                        // 迎え先号
            sql_onetouch += ",PickupBuilding text";                   // 迎え先ビル
            sql_onetouch += ",PickupMeetingSpot text";                // 迎え先合流場所
            sql_onetouch += ",PickupVisit text";                      // 迎え先お迎え方法

            sql_onetouch += ",GetoffLat text";                        // 降車先緯度(WGS84系)
            sql_onetouch += ",GetoffLng text";                        // 降車先経度(WGS84系)
            sql_onetouch += ",GetoffPrefecture text";                 // 降車先都道府県
            sql_onetouch += ",GetoffMunicipality text";               // 降車先市区町村
            sql_onetouch += ",GetoffTown text";                       // 降車先町域
            sql_onetouch += ",GetoffChoume text";                     // 降車先丁目
            sql_onetouch += ",GetoffBanchi text";                     // 降車先番地
            sql_onetouch += ",GetoffGou text";                        // 降車先号
            sql_onetouch += ",GetoffBuilding text";                   // 降車先ビル
            sql_onetouch += ",GetoffMeetingSpot text";                // 降車先合流場所

            sql_onetouch += ",AddDate text";                          // 登録日
            sql_onetouch += ",ModifyDate text";                       // 更新日

            // These four columns are the only real-typed ones in the table. The onUpgrade path
            // creates onetouchs without them and adds them by ALTER in its version-11 block, so
            // both paths end with the same column set.
            sql_onetouch += ",PickupLatSin real";                     // 迎え先緯度のsin
            sql_onetouch += ",PickupLatCos real";                     // 迎え先緯度のcos
            sql_onetouch += ",PickupLngSin real";                     // 迎え先経度のsin
            sql_onetouch += ",PickupLngCos real";                     // 迎え先経度のcos
            sql_onetouch += ")";
            // SQL実行
            db.execSQL(sql_onetouch);
        } catch (Exception e) {
            // 例外時処理はなし
        }

        // The outer try covers the remaining tables and the version save. Each inner catch logs
        // the table name and the exception message through _Global.
        try {
            // ordersテーブルの作成SQL
            String sql_order = "";
            try {
                sql_order = "";
                // One row per order. OrderID is the only not-null column apart from the generated
                // _id. Besides the request, the row holds the pickup and destination addresses,
                // company settings copied onto the order, cancel state, flat-rate and payment
                // fields. Flag columns such as IsOrdered and IsCanceled are text, and onUpgrade
                // writes values like '0' and '1' into such columns as strings.
                sql_order += "create table orders (";
                sql_order += " _id integer primary key autoincrement";      // 主キーID
                sql_order += ",OrderID text not null";                      // オーダーID
                sql_order += ",ReservationKey text";                        // 予約キー
                sql_order += ",FlowType text";                              // 処理タイプ
                sql_order += ",ClientType text";                            // タクシーコール区分番号
                sql_order += ",MemberID text";                              // 会員ID
                sql_order += ",ReplyMethod text";                           // 受信方法
                sql_order += ",ReplyAddress text";                          // 受信先アドレス
                sql_order += ",IsOrdered text";                             // 配車希望受付フラグ
                sql_order += ",OrderDate text";                             // 配車希望受付時刻
                sql_order += ",IsReplied text";                             // 配車結果受付フラグ
                sql_order += ",ReplyDate text";                             // 配車結果受付時刻
                sql_order += ",Telephone text";                             // 電話番号
                sql_order += ",Cars text";                                  // 台数
                sql_order += ",KanaName text";                              // お名前
                sql_order += ",CarType text";                               // 車種
                sql_order += ",GlobalLat text";                             // 緯度(WGS84系)
                sql_order += ",GlobalLng text";                             // 経度(WGS84系)
                sql_order += ",TokyoLat text";                              // 緯度(Tokyo系)
                sql_order += ",TokyoLng text";                              // 経度(Tokyo系)
                sql_order += ",CountryCode text";                           // 国コード
                sql_order += ",Prefecture text";                            // 都道府県
                sql_order += ",City text";                                  // 市区町村
                sql_order += ",Town text";                                  // 町域
                sql_order += ",Choume text";                                // 丁目
                sql_order += ",Banchi text";                                // 番地
                sql_order += ",Gou text";                                   // 号
                sql_order += ",MeetingSpot text";                           // 合流場所
                sql_order += ",Building text";                              // ビル
                sql_order += ",Memo text";                                  // メモ
                sql_order += ",IsRead text";                                // 既読フラグ
                sql_order += ",AddDate text";                               // 登録日
                sql_order += ",ModifyDate text";                            // 更新日

                // Replies is a text column on the order row itself. It is separate from the
                // replies table created below, and nothing in this class links the two.
                sql_order += ",Replies text";                               // 配車車両情報

                sql_order += ",DestGlobalLat text";                         // 目的地点緯度(WGS84系)
                sql_order += ",DestGlobalLng text";                         // 目的地点経度(WGS84系)
                sql_order += ",DestTokyoLat text";                          // 目的地点緯度(Tokyo系)
                sql_order += ",DestTokyoLng text";                          // 目的地点経度(Tokyo系)
                sql_order += ",DestMeetingSpot text";                       // 目的地点合流場所
                sql_order += ",DestBuilding text";                          // 目的地点ビル
                sql_order += ",DestPrefecture text";                        // 目的地点都道府県
                sql_order += ",DestCity text";                              // 目的地点市区町村
                sql_order += ",DestTown text";                              // 目的地点町域
                sql_order += ",DestChoume text";                            // 目的地点丁目
                sql_order += ",DestBanchi text";                            // 目的地点番地
                sql_order += ",DestGou text";                               // 目的地点号

                sql_order += ",Visit text";                                 // お迎え方法
                sql_order += ",CanWaitMinutes text";                        // 待てる分数
                sql_order += ",CompanyID text";                             // 事業者区分番号
                sql_order += ",Company_Name text";                          // 事業者名
                sql_order += ",Company_LogoImage text";                     // ロゴ画像名
                sql_order += ",Company_PhoneNumber text";                   // 事業者電話番号
                sql_order += ",Company_ShowVisit text";                     // 事業者に確認　お迎え方法
                sql_order += ",Company_ShowDest text";                      // 事業者に確認　目的地
                sql_order += ",Company_ShowCars text";                      // 事業者に確認　台数
                sql_order += ",Company_ShowCarType text";                   // 事業者に確認　車種
                sql_order += ",Company_ShowMemo text";                      // 事業者に確認　配車希望事項
                sql_order += ",Company_ShowMoving text";                    // 事業者に確認　合流場所表示
                sql_order += ",Company_ShowMustArrivalTime text";           // 事業者に確認　必着分数
                sql_order += ",Company_ShowCanWaitMinutes text";            // 事業者に確認　待てる分数

                // MustArrivalTime sits apart from Company_ShowMustArrivalTime: the Show column
                // holds the company setting copied onto the order, this one the order's own value,
                // per the two comments.
                sql_order += ",MustArrivalTime text";                       // 必着分数

                sql_order += ",Rating text";                                // 評価
                sql_order += ",Comment text";                               // コメント
                sql_order += ",FoundCars text";                             // 発見台数
                sql_order += ",CompanyShowBookingCancel text";              // 事業者の予約取消設定
                sql_order += ",IsCancelRequest text";                       // キャンセルリクエストフラグ
                sql_order += ",IsCanceling text";                           // キャンセル中フラグ
                sql_order += ",IsCancelReplied text";                       // キャンセル受付フラグ
                sql_order += ",IsCanceled text";                            // キャンセル完了フラグ
                sql_order += ",CancelingDate text";                         // キャンセル中時刻
                sql_order += ",CancelRepliedDate text";                     // キャンセル受信時刻
                sql_order += ",IsProcessing text";                          // 処理中フラグ
                sql_order += ",FlatRateID text";                            // 定額制ID
                sql_order += ",FlatRateSpotID text";                        // 定額制スポットID
                sql_order += ",FlatRateMeetingSpotID text";                 // 定額制合流ID
                sql_order += ",FlatRateServiceCode text";                   // 定額制サービスコード
                sql_order += ",FlatRateMode text";                          // 定額制モード
                sql_order += ",FlatRateFlightNumber text";                  // 定額制便名
                sql_order += ",FlatRateFlightTime text";                    // 定額制時刻
                sql_order += ",IsHandicapped text";                         // 身障フラグ
                sql_order += ",FlatRateFare text";                          // 定額料金
                sql_order += ",IsFlightInfo text";                          // フライト便情報参照フラグ
                sql_order += ",IsNetPay text";                              // ネット決済
                sql_order += ",IsShowNetPay text";                          // ネット決済表示フラグ
                sql_order += ",ConfirmNo text";                             // 確認番号
                sql_order += ",Mail text";                                  // お客様Mail
                sql_order += ",RatingItem1 text";                           // 評価項目1
                sql_order += ",RatingItem2 text";                           // 評価項目2
                sql_order += ",RatingItem3 text";                           // 評価項目3
                sql_order += ",RatingItem4 text";                           // 評価項目4
                sql_order += ",RatingItem5 text";                           // 評価項目5
                sql_order += ",RatingItem6 text";                           // 評価項目6

                sql_order += ",ShowNetPayTypes text";                       // 表示するネット決済種別
                sql_order += ",NetPayType text";                            // ネット決済種別
                sql_order += ",OpenID text";                                // OpenID

                sql_order += ",IsFlatRate text";                            // 定額制フラグ
                sql_order += ",AirportCode text";                           // 空港コード
                sql_order += ",AirportName text";                           // 空港名称
                sql_order += ",FlatRateType text";                          // 定額制タイプ
                sql_order += ",FlatRateCourse text";                        // 定額制コース
                sql_order += ",FlatrateBuildingID text";                    // 定額制ビルID
                sql_order += ",CouponID text";                              // クーポンID
                sql_order += ",CouponAmount text";                          // クーポン利用金額
                sql_order += ",IsPriorityBooking text";                     // 優先配車フラグ
                sql_order += ",NetPayCustomerName text";                    // ネット決済のカード情報(カードホルダー)
                sql_order += ",NetPayUnder4CardNum text";                   // ネット決済のカード情報(カード番号下4桁)
                sql_order += ",NetPayCardImageName text";                   // ネット決済のカード情報(カードイメージ画像)

                sql_order += ",CompanyShowImmediateCancel text";            // 即時キャンセル
                sql_order += ",NameBoard text";                             // 名前ボード

                sql_order += ",PayCode text";                               // PayCode
                sql_order += ",YahooOrderID text";                          // YahooOrderID
                sql_order += ",NetPayOrderID text";                         // NetPayOrderID

                sql_order += ",VipType text";                               // VIPタイプ
                sql_order += ",VipFee text";                                // VIPでの乗車料金

                sql_order += ",CreditExpirationID text";                    // クレジットカード有効期限
                sql_order += ",CreditName text";                            // クレジットカード名

                // ALTER TABLE ADD appends a column at the end of the table, and onUpgrade adds
                // these columns in a different sequence than listed here. Column positions
                // therefore differ between a fresh and an upgraded database, and only the column
                // names are the same in both.
                sql_order += ")";
                // SQL実行
                db.execSQL(sql_order);
            } catch (Exception e) {
                // If creating orders fails, the steps below still run, so replies and the other
                // tables can exist without orders.
                _Global.showLog(Class_Global.LogMode.error,    "* Exception: onCleate create table orders");
                _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
            }

            // repliesテーブルの作成SQL
            String sql_replies = "";
            try {
                sql_replies = "";
                sql_replies += "create table replies (";
                // replies has no _id key, and ReplyID is its only not-null column. OrderID ties a
                // reply to an order by value, with no foreign-key constraint, so deleting an order
                // leaves its replies in place.
                sql_replies += " ReplyID text not null";                    // 配車車両ID
                sql_replies += ",OrderID text";                             // オーダーID
                sql_replies += ",ReservationKey text";                      // 予約キー
                sql_replies += ",IsFail text";                              // 配車可否
                sql_replies += ",FailureReason text";                       // 配車不可理由
                sql_replies += ",RadioNumber text";                         // 車両無線号
                sql_replies += ",ArrivalTime text";                         // 到着予想時間
                sql_replies += ",CarType text";                             // 車種
                sql_replies += ",CarImage text";                            // 車両画像
                sql_replies += ",CarImageName text";                        // 車両画像ファイル名
                sql_replies += ",AddDate text";                             // 登録日
                sql_replies += ",ModifyDate text";                          // 更新日
                // On databases upgraded from below version 6, onUpgrade sets this to '1' on every
                // existing reply.
                sql_replies += ",IsFound text";                             // 発見フラグ
                sql_replies += ")";
                // SQL実行
                db.execSQL(sql_replies);
            } catch (Exception e) {
                _Global.showLog(Class_Global.LogMode.error,    "* Exception: onCleate create table replies");
                _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
            }

            // newsinfoテーブルの作成SQL
            String sql_newsinfo = "";
            try {
                sql_newsinfo = "";
                // News items keyed by a generated _id. InformationNo and SortNo are integers, so
                // ORDER BY on them sorts numerically, while StartDate and EndDate are text.
                sql_newsinfo += "create table newsinfo (";
                sql_newsinfo += " _id integer primary key autoincrement";    // 主キーID
                sql_newsinfo += ",InformationNo integer";                    // お知らせ番号
                sql_newsinfo += ",SortNo integer";                           // ソートナンバー
                sql_newsinfo += ",StartDate text";                           // 開始日
                sql_newsinfo += ",EndDate text";                             // 終了日
                sql_newsinfo += ",Icon text";                                // アイコン
                sql_newsinfo += ",Title text";                               // タイトル
                sql_newsinfo += ",Url text";                                 // 遷移先URL
                // Inserts that leave out Read get 0 from the default. Databases upgraded from
                // below version 16 get this column from the version-16 block of onUpgrade instead.
                sql_newsinfo += ",Read integer default 0";                   // 参照済みフラグ
                sql_newsinfo += ")";
                // SQL実行
                db.execSQL(sql_newsinfo);
            } catch (Exception e) {
                _Global.showLog(Class_Global.LogMode.error,    "* Exception: onCleate create table newsinfo");
                _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
            }

            // beaconmovieテーブルの作成SQL
            try {
                String sql_beaconmovie = "";
                // The beacon identifiers are three separate text columns with no unique
                // constraint, so the same UUID, major and minor can appear on several rows, each
                // with its own MovieID.
                sql_beaconmovie += "create table beaconmovie (";
                sql_beaconmovie += " _id integer primary key autoincrement";    // 主キーID
                sql_beaconmovie += ",BeaconUUID text";                          // UUID
                sql_beaconmovie += ",BeaconMajor text";                         // MAJOR
                sql_beaconmovie += ",BeaconMinor text";                         // MINOR
                sql_beaconmovie += ",MovieID integer";                          // MOVIE_ID
                sql_beaconmovie += ",Title text";                               // 大見出し
                sql_beaconmovie += ",SubTitle text";                            // 小見出し
                sql_beaconmovie += ",CompanyName text";                         // 会社名
                sql_beaconmovie += ",Url text";                                 // URL
                sql_beaconmovie += ",Comment text";                             // コメント
                sql_beaconmovie += ",Price integer";                            // 価格
                sql_beaconmovie += ",PlayedDate text";                          // 再生日時
                sql_beaconmovie += ")";
                // SQL実行
                db.execSQL(sql_beaconmovie);
            } catch (Exception e) {
                _Global.showLog(Class_Global.LogMode.error,    "* Exception: onCleate create table beaconmovie");
                _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
            }

            // beaconidテーブルの作成SQL
            try {
                String sql_beaconid = "";
                // Holds a beacon's three identifiers with BeaconDate as text. Nothing here limits
                // the number of rows, so any cleanup is left to other code.
                sql_beaconid += "create table beaconid (";
                sql_beaconid += " _id integer primary key autoincrement";    // 主キーID
                sql_beaconid += ",BeaconUUID text";                          // BEACON_UUID
                sql_beaconid += ",BeaconMajor text";                         // BEACON_MAJOR
                sql_beaconid += ",BeaconMinor text";                         // BEACON_MINOR
                sql_beaconid += ",BeaconDate text";                          // 受信日時
                sql_beaconid += ")";
                // SQL実行
                db.execSQL(sql_beaconid);
            } catch (Exception e) {
                _Global.showLog(Class_Global.LogMode.error,    "* Exception: onCleate create table beaconid");
                _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
            }

            // 現在のDBバージョンを保存する
            _Global.setFixDBVersion(_DBVersion);
        } catch (Exception e) {
            // This catch runs only when something outside the inner try blocks throws, such as the
            // version save, because the inner blocks never rethrow.
            _Global.showLog(Class_Global.LogMode.error,    "* Exception: onCleate");
            _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
        }
    }

    /**
     * onUpgrade()
     * SQLiteOpenHelperのコンストラクタで指定されたバージョンが異なる時に呼び出される
     * データベースの設計が変わった場合、ここに変更内容を追記する
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps run top to bottom in a single call, however many versions are skipped, and each
        // block is gated on oldVersion. newVersion comes from _DBVersion, 16, so every
        // newVersion>=N test below is true. Example from version 9: the <6 and <5 blocks are
        // skipped, the CarType and Visit conversions run, then the <11, <10, 11, 12, 13, 14, 15
        // and 16 blocks all run.
        _Global.showLog(Class_Global.LogMode.warning, "Class_DatabaseHelper onUpgrade");

        // Adds the destination, region, company and waiting-time columns to orders. Each ALTER has
        // its own try, so a column that already exists throws a duplicate-column error, which is
        // ignored, and the next ALTER still runs. This block must come before the version-5 UPDATE
        // below, which writes into columns such as Company_Name that only these ALTERs create.
        if(oldVersion<6){
            try {db.execSQL("ALTER TABLE orders ADD DestGlobalLat text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestGlobalLng text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestTokyoLat text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestTokyoLng text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestMeetingSpot text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestBuilding text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestBanchi text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestChoume text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestCity text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestGou text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestTown text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Visit text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD DestPrefecture text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD CountryCode text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Prefecture text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD CanWaitMinutes text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD CompanyID text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_Name text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_LogoImage text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_PhoneNumber text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_ShowVisit text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_ShowDest text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_ShowCars text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_ShowCarType text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_ShowMemo text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_ShowMoving text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_ShowMustArrivalTime text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD Company_ShowCanWaitMinutes text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE orders ADD MustArrivalTime text");} catch (Exception e) {}
            // favorites gets ImageData, Visit and Prefecture here. Visit is filled by the
            // favorites conversions and Prefecture is emptied by the second <6 block further down.
            try {db.execSQL("ALTER TABLE favorites ADD ImageData BLOB");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE favorites ADD Visit text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE favorites ADD Prefecture text");} catch (Exception e) {}
            // replies gains CarImage, CarImageName and IsFound. IsFound is set to '1' on all rows
            // later in this method.
            try {db.execSQL("ALTER TABLE replies ADD CarImage text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE replies ADD CarImageName text");} catch (Exception e) {}
            try {db.execSQL("ALTER TABLE replies ADD IsFound text");} catch (Exception e) {}
        }

        // 既存オーダーに事業者情報の初期値を設定する
        if(oldVersion<5 && newVersion>=5) {
            try {db.execSQL(""
                            + "UPDATE orders set "
                            + "CountryCode = 'JP',"
                            + "Prefecture = '東京都',"
                            + "CompanyID = 1,"
                            + "Company_Name = 'サンプルタクシー',"
                            + "Company_LogoImage = 'nihon-kotsu',"
                            + "Company_PhoneNumber = '0300000000',"
                            + "Company_ShowVisit='お迎え先で待ち合わせ,乗務員が伺う',"
                            + "Company_ShowDest=1,Company_ShowCars=9,"
                            + "Company_ShowCarType = '指定無し,黒タク,黄タク,プリウス',"
                            + "Company_ShowMemo=0,"
                            + "Company_ShowMoving=1,"
                            + "Company_ShowMustArrivalTime=0,"
                            + "Company_ShowCanWaitMinutes=0,"
                            + "DestPrefecture = '',"
                            + "CanWaitMinutes = '',"
                            + "MustArrivalTime = ''");
            } catch (Exception e) {
            }
        }

        // 数字の車種を名称に変換する
        try {db.execSQL("UPDATE orders set "
                        + "CarType = '指定無し' WHERE CarType = '0' ");
        } catch (Exception e) { }
        // Together with the '0' update just above, this maps the stored CarType codes '0' to '3'
        // to names, so a row holding '2' ends up with the third name in the Company_ShowCarType
        // list. These statements run on every upgrade; once a row holds a name, no digit-code
        // WHERE matches it, so later runs change nothing.
        try {db.execSQL("UPDATE orders set "
                        + "CarType = '黒タク' WHERE CarType = '1' ");
        } catch (Exception e) { }
        try {db.execSQL("UPDATE orders set "
                        + "CarType = '黄タク' WHERE CarType = '2' ");
        } catch (Exception e) { }
        try {db.execSQL("UPDATE orders set "
                        + "CarType = 'プリウス' WHERE CarType = '3' ");
        } catch (Exception e) { }

        // オーダーのお迎え方法を名称に変換する
        try {db.execSQL("UPDATE orders set "
                        + "Visit = 'お迎え先で待ち合わせ' WHERE Visit is null ");
        } catch (Exception e) { }
        // For orders, both null and '0' become the meeting-spot name and '1' becomes the
        // driver-comes name. The null case needs its own statement, because the comparison Visit =
        // '0' is never true for null, so orders from before the Visit column would stay
        // unconverted.
        try {db.execSQL("UPDATE orders set "
                        + "Visit = 'お迎え先で待ち合わせ' WHERE Visit = '0' ");
        } catch (Exception e) { }
        try {db.execSQL("UPDATE orders set "
                        + "Visit = '乗務員が伺う' WHERE Visit = '1' ");
        } catch (Exception e) { }

        // お気に入りのお迎え方法を名称に変換する
        try {db.execSQL("UPDATE favorites set "
                        + "Visit = 'お迎え先で待ち合わせ' WHERE Visit is null ");
        } catch (Exception e) { }
        // Same mapping for favorites. When the first <6 block has just added Visit, every favorite
        // is null, so the is-null update above sets them all to the meeting-spot name.
        try {db.execSQL("UPDATE favorites set "
                + "Visit = 'お迎え先で待ち合わせ' WHERE Visit = '0' ");
        } catch (Exception e) { }
        try {db.execSQL("UPDATE favorites set "
                + "Visit = '乗務員が伺う' WHERE Visit = '1' ");
        } catch (Exception e) { }

        // Empties Prefecture on every favorite and sets IsFound to '1' on every reply, so rows
        // that existed before these columns were added hold defined values instead of null.
        if(oldVersion<6) {
            // お気に入りの都道府県と発見フラグの初期化
            try {db.execSQL("UPDATE favorites set Prefecture = '' ");} catch (Exception e) {}
            try {db.execSQL("UPDATE replies set IsFound = '1' ");} catch (Exception e) {}
        }
        if(oldVersion<6) {
            // Creates priority with the same definition as onCreate. If the table already exists,
            // the CREATE throws and the empty catch lets the upgrade go on. The <11 block repeats
            // this statement, and on an upgrade from below 6 that second attempt finds the table
            // and is passed over the same way.
            try {
                String sql_priority = "";
                sql_priority += "create table priority (";
                sql_priority += " _id integer primary key autoincrement";
                sql_priority += ",AreaCode text";
                sql_priority += ",CompanyID text";
                sql_priority += ")";
                db.execSQL(sql_priority);
            } catch (Exception e) { }
            // The ALTER and the UPDATE share one try. If the ALTER throws because Rating already
            // exists, the UPDATE is skipped and existing ratings are kept. Only a newly added
            // column gets '' on every row. Comment and FoundCars below follow the same pattern,
            // with FoundCars starting at '0'.
            try {db.execSQL("ALTER TABLE orders ADD Rating text");
                db.execSQL("UPDATE orders set Rating = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD Comment text");
                db.execSQL("UPDATE orders set Comment = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FoundCars text");
                db.execSQL("UPDATE orders set FoundCars = '0' ");
            } catch (Exception e) { }
        }

        // Adds the cancel-state and flat-rate columns to orders, creates priority, onetouchs and
        // information if they are missing, and adds the net-pay, confirmation and rating-item
        // columns. None of these columns get an UPDATE, so existing orders hold null in them.
        if(oldVersion<11) {
            try {db.execSQL("ALTER TABLE orders ADD CompanyShowBookingCancel text"); } catch (Exception e) { }
            // キャンセルのステータス管理
            try {db.execSQL("ALTER TABLE orders ADD IsCancelRequest text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsCanceling text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsCancelReplied text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsCanceled text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD CancelingDate text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD CancelRepliedDate text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsProcessing text"); } catch (Exception e) { }
            // 定額制の付加情報
            try {db.execSQL("ALTER TABLE orders ADD FlatRateID text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateSpotID text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateMeetingSpotID text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateServiceCode text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateMode text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateFlightNumber text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateFlightTime text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsHandicapped text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateFare text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsFlightInfo text"); } catch (Exception e) { }
            try {
                String sql_priority = "";
                sql_priority += "create table priority (";
                sql_priority += " _id integer primary key autoincrement";
                sql_priority += ",AreaCode text";
                sql_priority += ",CompanyID text";
                sql_priority += ")";
                db.execSQL(sql_priority);
            } catch (Exception e) { }
            // onetouchs is created here without the four sin/cos columns. The second version-11
            // block below adds them by ALTER, and because it comes later in code order, the table
            // exists by then.
            try {
                String sql_onetouch = "";
                sql_onetouch += "create table onetouchs (";
                sql_onetouch += " _id integer primary key autoincrement";               // 端末で使用するID
                sql_onetouch += ",OneTouchNo text not null";                            // サーバーで使用するID
                sql_onetouch += ",OneTouchLabel text not null";                         // ラベル
                sql_onetouch += ",ImageName text";                                      // 画像名
                sql_onetouch += ",ImageData BLOB";                                      // 画像
                sql_onetouch += ",CompanyId text";                                      // 事業者番号
                sql_onetouch += ",PickupLat text";                                      // 迎え先緯度(WGS84系)
                sql_onetouch += ",PickupLng text";                                      // 迎え先経度(WGS84系)
                sql_onetouch += ",PickupPrefecture text";                               // 迎え先都道府県
                sql_onetouch += ",PickupMunicipality text";                             // 迎え先市区町村
                sql_onetouch += ",PickupTown text";                                     // 迎え先町域
                sql_onetouch += ",PickupChoume text";                                   // 迎え先丁目
                sql_onetouch += ",PickupBanchi text";                                   // 迎え先番地
                sql_onetouch += ",PickupGou text";                                      // 迎え先号
                sql_onetouch += ",PickupBuilding text";                                 // 迎え先ビル
                sql_onetouch += ",PickupMeetingSpot text";                              // 迎え先合流場所
                sql_onetouch += ",PickupVisit text";                                    // 迎え先お迎え方法

                sql_onetouch += ",GetoffLat text";                                      // 降車先緯度(WGS84系)
                sql_onetouch += ",GetoffLng text";                                      // 降車先経度(WGS84系)
                sql_onetouch += ",GetoffPrefecture text";                               // 降車先都道府県
                sql_onetouch += ",GetoffMunicipality text";                             // 降車先市区町村
                sql_onetouch += ",GetoffTown text";                                     // 降車先町域
                sql_onetouch += ",GetoffChoume text";                                   // 降車先丁目
                sql_onetouch += ",GetoffBanchi text";                                   // 降車先番地
                sql_onetouch += ",GetoffGou text";                                      // 降車先号
                sql_onetouch += ",GetoffBuilding text";                                 // 降車先ビル
                sql_onetouch += ",GetoffMeetingSpot text";                              // 降車先合流場所

                sql_onetouch += ",AddDate text";                                        // 登録日
                sql_onetouch += ",ModifyDate text";                                     // 更新日
                sql_onetouch += ")";
                db.execSQL(sql_onetouch);
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsNetPay text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsShowNetPay text"); } catch (Exception e) { }
            // Creates information with the same columns as onCreate, for databases that do not
            // have it yet.
            try {
                String sql_infomation = "";
                sql_infomation += "create table information (";
                sql_infomation += " _id integer primary key autoincrement";
                sql_infomation += ",Contents text";
                sql_infomation += ",InformationNo integer";
                sql_infomation += ",OpenMethod text";
                sql_infomation += ",OpenUri text";
                sql_infomation += ",Title text";
                sql_infomation += ",ImageData BLOB";
                sql_infomation += ")";
                // SQL実行
                db.execSQL(sql_infomation);
            } catch (Exception e) { }
            // ConfirmNo and Mail are followed by six RatingItem columns, all text. On databases
            // that had them before version 11, each ALTER fails and the remaining ones still run.
            try {db.execSQL("ALTER TABLE orders ADD ConfirmNo text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD Mail text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD RatingItem1 text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD RatingItem2 text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD RatingItem3 text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD RatingItem4 text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD RatingItem5 text"); } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD RatingItem6 text"); } catch (Exception e) { }
        }
        // Every oldVersion below 10 is also below 11, so this block runs together with both
        // version-11 blocks. It touches only ShowNetPayTypes, NetPayType and OpenID, which those
        // blocks do not, so their order does not matter.
        if(oldVersion<10) {
            try {db.execSQL("ALTER TABLE orders ADD ShowNetPayTypes text");
                db.execSQL("UPDATE orders set ShowNetPayTypes = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD NetPayType text");
                // Unlike its neighbours, which get '', a newly added NetPayType column receives
                // the fixed value 'ca' on every existing order.
                db.execSQL("UPDATE orders set NetPayType = 'ca' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD OpenID text");
                db.execSQL("UPDATE orders set OpenID = '' ");
            } catch (Exception e) { }
        }
        // The version-11 steps continue here, with logging for failures. It runs right after the
        // <10 block for any database older than version 11.
        if(oldVersion<11 && newVersion>=11) {
            // A failure is logged at error level together with the exception message, and the
            // paired UPDATE is skipped with it.
            try { db.execSQL("ALTER TABLE orders ADD IsFlatRate text"); db.execSQL("UPDATE orders set IsFlatRate = '' "); } catch (Exception e) {
                _Global.showLog(Class_Global.LogMode.error,    "* Exception: onUpgrade [ALTER TABLE orders ADD IsFlatRate text]");
                _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
            }
            // newsinfo is created here without the Read column, which the version-16 block adds
            // later. A failure logs only a warning with no exception message.
            try {
                String sql_newsinfo = "";
                sql_newsinfo += "create table newsinfo (";
                sql_newsinfo += " _id integer primary key autoincrement";    // 主キーID
                sql_newsinfo += ",InformationNo integer";                    // お知らせ番号
                sql_newsinfo += ",SortNo integer";                           // ソートナンバー
                sql_newsinfo += ",StartDate text";                           // 開始日
                sql_newsinfo += ",EndDate text";                             // 終了日
                sql_newsinfo += ",Icon text";                                // アイコン
                sql_newsinfo += ",Title text";                               // タイトル
                sql_newsinfo += ",Url text";                                 // 遷移先URL
                sql_newsinfo += ")";
                // SQL実行
                db.execSQL(sql_newsinfo);
            } catch (Exception e) {
                _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [CREATE TABLE newsinfo]");
            }

            // Each sin/cos ALTER logs a warning that names its statement but not the exception
            // message, so a duplicate column on a database that already had it shows up only as
            // this warning.
            try {db.execSQL("ALTER TABLE onetouchs ADD PickupLatSin real");
            } catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE onetouchs ADD PickupLatSin real]"); }
            try {db.execSQL("ALTER TABLE onetouchs ADD PickupLatCos real");
            } catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE onetouchs ADD PickupLatCos real]"); }
            try {db.execSQL("ALTER TABLE onetouchs ADD PickupLngSin real");
            } catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE onetouchs ADD PickupLngSin real]"); }
            try {db.execSQL("ALTER TABLE onetouchs ADD PickupLngCos real");
            } catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE onetouchs ADD PickupLngCos real]"); }
            // IsFlatRate was already added at the top of this block, so here the ALTER normally
            // throws on the existing column and its paired UPDATE is skipped without a log entry.
            try {db.execSQL("ALTER TABLE orders ADD IsFlatRate text");
                db.execSQL("UPDATE orders set IsFlatRate = '' ");
            } catch (Exception e) { }
            // Each added column is paired with an UPDATE that gives existing orders a defined
            // value: '' for the airport, flat-rate and coupon-ID fields, and '0' for CouponAmount
            // and IsPriorityBooking.
            try {db.execSQL("ALTER TABLE orders ADD AirportCode text");
                db.execSQL("UPDATE orders set AirportCode = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD AirportName text");
                db.execSQL("UPDATE orders set AirportName = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateType text");
                db.execSQL("UPDATE orders set FlatRateType = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatRateCourse text");
                db.execSQL("UPDATE orders set FlatRateCourse = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD FlatrateBuildingID text");
                db.execSQL("UPDATE orders set FlatrateBuildingID = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD CouponID text");
                db.execSQL("UPDATE orders set CouponID = '' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD CouponAmount text");
                db.execSQL("UPDATE orders set CouponAmount = '0' ");
            } catch (Exception e) { }
            try {db.execSQL("ALTER TABLE orders ADD IsPriorityBooking text");
                db.execSQL("UPDATE orders set IsPriorityBooking = '0' ");
            } catch (Exception e) { }

            // The three net-pay card columns get no UPDATE, so existing orders hold null in them.
            // Failures are logged as warnings.
            try { db.execSQL("ALTER TABLE orders ADD NetPayCustomerName text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD NetPayCustomerName text]"); }
            try { db.execSQL("ALTER TABLE orders ADD NetPayUnder4CardNum text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD NetPayUnder4CardNum text]"); }
            try { db.execSQL("ALTER TABLE orders ADD NetPayCardImageName text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD NetPayCardImageName text]"); }

            // CompanyShowImmediateCancel and NameBoard are added without initial values, so they
            // stay null on existing orders.
            try { db.execSQL("ALTER TABLE orders ADD CompanyShowImmediateCancel text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD CompanyShowImmediateCancel text]"); }
            try { db.execSQL("ALTER TABLE orders ADD NameBoard text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD NameBoard text]"); }
        }
        // Adds three order-ID-related text columns. There is no UPDATE, so existing orders read
        // null in them.
        if(oldVersion<12 && newVersion>=12) {
            // カラム追加
            try { db.execSQL("ALTER TABLE orders ADD PayCode text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD PayCode text]"); }
            try { db.execSQL("ALTER TABLE orders ADD YahooOrderID text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD YahooOrderID text]"); }
            try { db.execSQL("ALTER TABLE orders ADD NetPayOrderID text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD NetPayOrderID text]"); }
        }
        // VipType and VipFee are added as text with no default, so existing orders hold null.
        if(oldVersion<13 && newVersion>=13) {
            // カラム追加
            try { db.execSQL("ALTER TABLE orders ADD VipType text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD VipType text]"); }
            try { db.execSQL("ALTER TABLE orders ADD VipFee text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD VipFee text]"); }
        }
        // Adds CreditExpirationID and CreditName, each in its own try, so a failure on one does
        // not keep the other from being added.
        if(oldVersion<14 && newVersion>=14) {
            // 有効期限、カード名のカラム追加
            try { db.execSQL("ALTER TABLE orders ADD CreditExpirationID text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD CreditExpirationID text]"); }
            try { db.execSQL("ALTER TABLE orders ADD CreditName text"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.warning,    "* Exception: onUpgrade [ALTER TABLE orders ADD CreditName text]"); }
        }
        // Creates the two beacon tables with the same definitions as onCreate. The log messages
        // reuse onCreate's wording, so the log text alone does not show whether a failure came
        // from create or upgrade.
        if(oldVersion<15 && newVersion>=15) {
            // beacon用movieテーブル追加
            try {
                String sql_beaconmovie = "";
                sql_beaconmovie += "create table beaconmovie (";
                sql_beaconmovie += " _id integer primary key autoincrement";    // 主キーID
                sql_beaconmovie += ",BeaconUUID text";                          // UUID
                sql_beaconmovie += ",BeaconMajor text";                         // MAJOR
                sql_beaconmovie += ",BeaconMinor text";                         // MINOR
                sql_beaconmovie += ",MovieID integer";                          // MOVIE_ID
                sql_beaconmovie += ",Title text";                               // 大見出し
                sql_beaconmovie += ",SubTitle text";                            // 小見出し
                sql_beaconmovie += ",CompanyName text";                         // 会社名
                sql_beaconmovie += ",Url text";                                 // URL
                sql_beaconmovie += ",Comment text";                             // コメント
                sql_beaconmovie += ",Price integer";                            // 価格
                sql_beaconmovie += ",PlayedDate text";                          // 再生日時
                sql_beaconmovie += ")";

                // SQL実行
                db.execSQL(sql_beaconmovie);
            } catch (Exception e) {
                _Global.showLog(Class_Global.LogMode.error,    "* Exception: onCleate create table beaconmovie");
                _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
            }
            // BEACONID受信テーブル
            try {
                String sql_beaconid = "";
                sql_beaconid += "create table beaconid (";
                sql_beaconid += " _id integer primary key autoincrement";    // 主キーID
                sql_beaconid += ",BeaconUUID text";                          // BEACON_UUID
                sql_beaconid += ",BeaconMajor text";                         // BEACON_MAJOR
                sql_beaconid += ",BeaconMinor text";                         // BEACON_MINOR
                sql_beaconid += ",BeaconDate text";                          // 受信日時
                sql_beaconid += ")";

                // SQL実行
                db.execSQL(sql_beaconid);
            } catch (Exception e) {
                _Global.showLog(Class_Global.LogMode.error,    "* Exception: onCleate create table beaconid");
                _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
            }
        }
        // Existing news rows read back Read as the default 0 once the column is added. This ALTER
        // needs newsinfo to exist; on older databases, the version-11 block earlier in code order
        // has created it. If the table is missing, the ALTER fails and only its message is logged.
        if(oldVersion<16 && newVersion>=16) {
            // newsinfoテーブルに参照済みフラグ追加
            try { db.execSQL("ALTER TABLE newsinfo ADD Read text default 0"); }
            catch (Exception e) { _Global.showLog(Class_Global.LogMode.error,    e.getMessage()); }
        }

        // 現在のDBバージョンを保存する
        _Global.setFixDBVersion(_DBVersion);
    }

    /**
     * Returns the current moment as "yyyy-MM-dd HH:mm:ss" text, 19 characters long, in the
     * device's default time zone. HH is the 24-hour field, so quarter past two in the afternoon
     * prints its time part as 14:15:00.
     */
    public String getDateTime() {
        // The debug log line is written only when Class_Global reports test mode, so normal runs
        // add no log entry per call.
        if (_Global.getIsTestMode()) {
            _Global.showLog(Class_Global.LogMode.debag,    "getDateTime");
        }
        // Starts empty and stays empty if formatting throws, so on failure the caller gets ""
        // rather than null.
        String strDatetime = "";
        try {
            Calendar cal  = Calendar.getInstance();
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strDatetime = sdf.format(cal.getTime());
        } catch (Exception e) {
            _Global.showLog(Class_Global.LogMode.error,    "* Exception: getDateTime");
            _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
        }
        return strDatetime;
    }

    /**
     * Same steps as getDateTime, with the pattern cut to "yyyy-MM-dd", so the result is 10
     * characters long and equals the first 10 characters of getDateTime at the same instant. It
     * returns "" if formatting throws.
     */
    public String getDate() {
        if (_Global.getIsTestMode()) {
            _Global.showLog(Class_Global.LogMode.debag,    "getDate");
        }
        String strDatetime = "";
        try {
            Calendar cal  = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            strDatetime = sdf.format(cal.getTime());
        } catch (Exception e) {
            _Global.showLog(Class_Global.LogMode.error,    "* Exception: getDate");
            _Global.showLog(Class_Global.LogMode.error,    e.getMessage());
        }
        return strDatetime;
    }
}
