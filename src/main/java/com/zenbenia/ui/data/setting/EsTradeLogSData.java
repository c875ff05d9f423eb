/*
 * Keeps a per-account log of trading connection events and order updates in a SQLite database file
 * under external storage, and can read it back or export it to a text file. startTradeLog must run
 * first: it creates the directory, opens the database, creates the current table if absent,
 * deletes rows and text files older than seven days, and moves rows out of the older table. Until
 * then mDB is null, so the public methods return early, return null, or return file entries only.
 * Placing an order records a placeholder row keyed by request ID through setTradeLogOrderReqID,
 * and insertTradeLog later fills that row or appends rows as the order's state changes.
 * readTradeLog merges older text files with database rows, and getTradeFiles writes the database
 * rows to a per-account text file.
 */
package com.zenbenia.ui.data.setting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.common.bean.EsTradeLogInfo;
import com.zenbenia.ui.util.EstarFieldTransformation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 交易日志数据类，将交易日志保存在数据库中
 */

public class EsTradeLogSData {
    private static final String TAG = "EsTradeLogSData";

    private static final String FILE_SUFFIX_NAME = ".txt";
    /**
     * Separates the eleven fields of the content column. readTradeLog requires exactly eleven
     * pieces, so a field value containing a comma leaves that entry with only its date and time.
     */
    private static final String SPLIT_SYMBOLS = ",";
    /**
     * Request IDs registered by setTradeLogOrderReqID whose placeholder row has not yet been
     * filled by insertTradeLog. An entry is removed only when an update changes at least one row.
     */
    private ArrayList<EsLogReqID> mUserLogReqID = new ArrayList<>();
    /**
     * Value key made of request ID, company number and user number. Its equals and hashCode let
     * the list's contains and remove match a newly built key with one stored earlier.
     */
    private class EsLogReqID {
        String mReqID;
        String mCompanyNo;
        String mUserNo;

        EsLogReqID(String reqID, String companyNo, String userNo) {
            this.mReqID = reqID;
            this.mCompanyNo = companyNo;
            this.mUserNo = userNo;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof EsLogReqID){
                EsLogReqID o = (EsLogReqID) obj;
                // Uses equals on this object's own fields, so each of them must be non-null
                // whenever this key is compared.
                return mReqID.equals(o.mReqID)
                        && (mCompanyNo.equals(o.mCompanyNo)&& mUserNo.equals(o.mUserNo));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Adds the three field hashes, so keys that are equal hash equally. Objects.hashCode
            // gives 0 for a null field instead of throwing.
            return Objects.hashCode(mReqID)+Objects.hashCode(mCompanyNo)+ Objects.hashCode(mUserNo);
        }
    }

    private static final String SQL_TABLE_ID = "id";
    private static final String SQL_TABLE_SESSION_ID = "session_id";
    private static final String SQL_TABLE_ORDER_NO =
            "order_no";
    private static final String SQL_TABLE_COMPANY_NO = "company_no";
    private static final String SQL_TABLE_USER_NO = "user_no";
    /**
     * Holds the order's insert date-time taken from OrderData. The date and time columns hold the
     * device clock at the moment the row is written.
     */
    private static final String SQL_TABLE_ORDER_DATE = "trade_date";
    private static final String SQL_TABLE_DATE = "date";
    private static final String SQL_TABLE_TIME = "time";
    private static final String SQL_TABLE_CONTENT = "content";
    /**
     * Holds an event code (c, d, l, t), an order state character, "N" for migrated rows, or null
     * for request placeholders that have not been filled yet.
     */
    private static final String SQL_TABLE_ORDER_STATE = "state";
    /**
     * Order type character. insertTradeLog stores 'N' when the type is unset, and it handles "C"
     * separately.
     */
    private static final String SQL_TABLE_ORDER_TYPE = "order_type";
    private static final String NEW_TRADE_LOG_SQL_TABLE_NAME = "new_es_trade_log_table";
    private static final String TRADE_LOG_SQL_TABLE_NAME = "es_trade_log_table";
    private static final String TRADE_LOG_SQL_FILE_NAME = "log.db";
    /**
     * The id column is an integer primary key, so SQLite assigns it when an insert omits it.
     * session_id holds the order request ID, and the company and user columns may not be null.
     */
    private static final String CREATE_TABLE_SQL = "create table "+ NEW_TRADE_LOG_SQL_TABLE_NAME
            + "("+SQL_TABLE_ID +" integer primary key,"+SQL_TABLE_SESSION_ID
            +" long,"+SQL_TABLE_ORDER_NO +" varchar(25),"
            +SQL_TABLE_COMPANY_NO +" varchar(25) not null,"+SQL_TABLE_USER_NO
            +" varchar(25) not null,"+SQL_TABLE_ORDER_DATE+" varchar(25),"
            +SQL_TABLE_ORDER_STATE+" char(1),"+SQL_TABLE_ORDER_TYPE+" char(1),"+SQL_TABLE_DATE
            +" date,"+SQL_TABLE_TIME+" time,"
            + SQL_TABLE_CONTENT +" text)";

    /**
     * Event codes stored in the state column. readTradeLog and getTradeFiles turn them into fixed
     * label text and do not parse the content column for them.
     */
    public static final String CONNECT_EVENT_STATE = "c";
    public static final String DISCONNECT_EVENT_STATE = "d";
    public static final String LOGIN_EVENT_STATE = "l";
    public static final String LOGOUT_EVENT_STATE = "t";


    /**
     * Evaluated once, when the class loads.
     */
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath();
    private static final String TRADE_LOG_DIR = ROOT_DIR + "/Estar/TradeLog/";
    /**
     * The database file sits inside TRADE_LOG_DIR, so that directory must exist before
     * openOrCreateDatabase; startTradeLog creates it first.
     */
    private static final String TRADE_LOG_SQL_FILE_DIR = TRADE_LOG_DIR +
            TRADE_LOG_SQL_FILE_NAME;


    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static EsTradeLogSData instance = null;

    /**
     * Null until startTradeLog opens it. Every method that uses it checks for null first, except
     * the private helpers that startTradeLog calls after opening it.
     */
    private SQLiteDatabase mDB;

    /**
     * Used only by getTradeLogInfo for the direction, offset and state text.
     */
    private Context mContext;

    private EsTradeLogSData() {
    }

    public static EsTradeLogSData getInstance() {
        if (null == instance) {
            instance = new EsTradeLogSData();
        }

        return instance;
    }


    /**
     * Returns false only when the directory cannot be created. The steps run in order: the table
     * must exist before checkSql and migrateData read or write it.
     */
    public boolean startTradeLog(Context context){
        mContext = context;
        File file = new File(TRADE_LOG_DIR);
        if (!file.exists()) {
            if (!file.mkdirs()) return false;
        }
        //创建或打开日志数据库
        mDB = SQLiteDatabase.openOrCreateDatabase(TRADE_LOG_SQL_FILE_DIR,null);
        createTable();
        checkSql();
        migrateData();//迁移数据
        return true;
    }

    /**
     * Copies every row of the older table into the new table, keeping each id, date, time and
     * content. It then drops the older table so the copy runs only once.
     */
    private void migrateData() {//迁移数据
        if (sqlTableIsExist(TRADE_LOG_SQL_TABLE_NAME)) {//判断旧表是否存在
            Cursor cursor = mDB.query(TRADE_LOG_SQL_TABLE_NAME, null, null, null, null, null, null);
            // One ContentValues is reused for every row. Each put overwrites the same keys, and
            // order_type is never set, so copied rows have a null order type.
            ContentValues cv = new ContentValues();
            while (cursor.moveToNext()){
                // Keeping the old id keeps the copied rows in their original order. If an id
                // already exists in the new table, insert fails and returns -1 without throwing.
                cv.put(SQL_TABLE_ID, cursor.getString(cursor.getColumnIndex(SQL_TABLE_ID)));
                cv.put(SQL_TABLE_SESSION_ID, cursor.getString(cursor.getColumnIndex(SQL_TABLE_SESSION_ID)));
                cv.put(SQL_TABLE_ORDER_NO, cursor.getString(cursor.getColumnIndex(SQL_TABLE_ORDER_NO)));
                cv.put(SQL_TABLE_COMPANY_NO, cursor.getString(cursor.getColumnIndex(SQL_TABLE_COMPANY_NO)));
                cv.put(SQL_TABLE_USER_NO, cursor.getString(cursor.getColumnIndex(SQL_TABLE_USER_NO)));
                cv.put(SQL_TABLE_ORDER_DATE, cursor.getString(cursor.getColumnIndex(SQL_TABLE_ORDER_DATE)));
                // A migrated row has no event code and no null state, so readTradeLog and
                // getTradeFiles treat it as an order row and use its content.
                cv.put(SQL_TABLE_ORDER_STATE, "N");
                cv.put(SQL_TABLE_DATE, cursor.getString(cursor.getColumnIndex(SQL_TABLE_DATE)));
                cv.put(SQL_TABLE_TIME, cursor.getString(cursor.getColumnIndex(SQL_TABLE_TIME)));
                cv.put(SQL_TABLE_CONTENT, cursor.getString(cursor.getColumnIndex(SQL_TABLE_CONTENT)));
                mDB.insert(NEW_TRADE_LOG_SQL_TABLE_NAME, null, cv);
            }
            cursor.close();
            mDB.execSQL("drop table "+TRADE_LOG_SQL_TABLE_NAME);
        }
    }

    private void createTable() {
        if (mDB==null){
            return;
        }
        if (!sqlTableIsExist(NEW_TRADE_LOG_SQL_TABLE_NAME)){
            mDB.execSQL(CREATE_TABLE_SQL);
        }
    }


    /**
     * Counts sqlite_master rows of type table with the trimmed name. Any exception is logged and
     * the method reports false, the same as when the table is absent.
     */
    private boolean sqlTableIsExist(String tableName){
        boolean result = false;
        if(tableName == null){
            return false;
        }
        String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ?";
        try {
            try (Cursor configData = mDB.rawQuery(sql, new String[]{tableName.trim()})) {
                if (configData.moveToNext()) {
                    result = configData.getInt(0) > 0;
                }
            }
        }catch (Exception e){
            Log.e(TAG, "sqlTableIsExist", e);
        }
        return result;
    }

    /**
     * Runs two cleanup passes. First it deletes database rows whose date is null, unparsable or
     * older than seven days. Then it deletes .txt files in the log directory whose names end in an
     * old date.
     */
    private void checkSql() {//删除过时日志
        Cursor query = null;
        try {
            if (mDB != null) {
                query = mDB.query(NEW_TRADE_LOG_SQL_TABLE_NAME, null, null, null, null, null, null);
                while (query.moveToNext()) {
                    int id = query.getInt(query.getColumnIndex(SQL_TABLE_ID));
                    String date = query.getString(query.getColumnIndex(SQL_TABLE_DATE));
                    // checkDateOut treats unparsable text as expired, so rows with a malformed
                    // date are deleted here as well.
                    if (date == null || checkDateOut(date)) {
                        mDB.delete(NEW_TRADE_LOG_SQL_TABLE_NAME, "id = "+id, null);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (query!=null) {
                query.close();
            }
        }
        File file = new File(TRADE_LOG_DIR);
        if (!file.exists()){
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File temp : files) {
            if (temp.isFile()) {
                if (temp.getName().endsWith(FILE_SUFFIX_NAME)) {
                    // Takes the text before the suffix and reads its last ten characters as a
                    // yyyy-MM-dd date. For example, a name ending in _yyyy-MM-dd.txt gives the ten
                    // characters just before .txt.
                    String[] temps = temp.getName().split(FILE_SUFFIX_NAME);
                    String date = temps[0].substring(temps[0].length() - 10);

                    boolean out = checkDateOut(date);
                    if (out) {
                        // A failed delete is only logged, and the loop goes on to the next file.
                        boolean delete = temp.delete();
                        if (!delete) {
                            Log.w(TAG, "checkSql: delete file failed, file name = " + temp.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * The cutoff is now minus seven days, time of day included, and a parsed date is midnight of
     * that day. For example, at 10:00 on day D the cutoff is day D-7 at 10:00: a date of D-7 falls
     * before it and counts as expired, while D-6 is kept.
     */
    private boolean checkDateOut(String date) {//判断是否过期
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date dateBT = calendar.getTime();
        // Uses the same pattern that getLocalDateTime writes into the date column.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        try {
            Date dateTemp = sdf.parse(date);
            return dateTemp.before(dateBT);
        } catch (ParseException e) {
            // Text that cannot be parsed counts as expired, so callers delete it.
            return true;
        }

    }

    /**
     * 设置交易日志中下单的ReqId
     */
    public void setTradeLogOrderReqID(String companyNo, String userNo, long reqID) {
        // The key is recorded before the database check, so insertTradeLog can match it even when
        // no placeholder row is written.
        mUserLogReqID.add(new EsLogReqID(String.valueOf(reqID),companyNo,userNo));
        if (mDB!=null){
            // Skips the insert if a row already exists for this request and account, so calling
            // again with the same ID adds no duplicate.
            Cursor query = mDB.query(NEW_TRADE_LOG_SQL_TABLE_NAME, null, SQL_TABLE_SESSION_ID+" = ? and "
                    +SQL_TABLE_COMPANY_NO + " = ?and "+SQL_TABLE_USER_NO + " = ?", new String[]{String
                    .valueOf(reqID), companyNo, userNo}, null, null, null);
            if (query.getCount()>0){
                query.close();
                return;
            }
            query.close();
            ContentValues cv = new ContentValues();
            cv.put(SQL_TABLE_COMPANY_NO, companyNo);
            cv.put(SQL_TABLE_USER_NO, userNo);
            // The placeholder leaves state and content null. readTradeLog and getTradeFiles skip
            // rows with a null state until insertTradeLog fills this one.
            cv.put(SQL_TABLE_SESSION_ID, reqID);
            cv.put(SQL_TABLE_DATE, getLocalDateTime("yyyy-MM-dd"));
            cv.put(SQL_TABLE_TIME, getLocalDateTime("HH:mm:ss"));
            mDB.insert(NEW_TRADE_LOG_SQL_TABLE_NAME, null, cv);
        }

    }

    //companyNo 公司号
    public ArrayList<EsTradeLogInfo> readTradeLog(String companyNo, String userNo) {
        // File entries come first, in the order listFiles returns them, followed by database rows
        // sorted by date and then time.
        ArrayList<EsTradeLogInfo> result = new ArrayList<>();

        File file = new File(TRADE_LOG_DIR);

        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null &&  files.length>0) {
                // Matches file names that start with the company and user numbers joined with no
                // separator.
                String compareStr = companyNo + userNo;
                for (File point : files) {

                    if (point.isFile()) {//判断是不是文件
                        if (point.getName().startsWith(compareStr)) {//过滤文件名
                            readTradeSingleLogs(point,result);
                        }

                    }
                }
            }
        }

        // Text sort on date and then time gives chronological order, because both columns use
        // fixed-width patterns.
        if(mDB!=null) {
            //根据公司号和用户号查询，按日期和时间排序
            Cursor query = mDB.query(NEW_TRADE_LOG_SQL_TABLE_NAME, null, SQL_TABLE_COMPANY_NO + " = ?and "
                    + SQL_TABLE_USER_NO + " = ?", new String[]{companyNo, userNo}, null, null, SQL_TABLE_DATE
                    +","+SQL_TABLE_TIME);
            while (query.moveToNext()){
                String state = query.getString(query.getColumnIndex(SQL_TABLE_ORDER_STATE));
                String date = query.getString(query.getColumnIndex(SQL_TABLE_DATE));
                String time = query.getString(query.getColumnIndex(SQL_TABLE_TIME));
                EsTradeLogInfo esTradeLogInfo = new EsTradeLogInfo();
                esTradeLogInfo.setDate(date);
                esTradeLogInfo.setTime(time);
                // Event rows get only a label, stored as the contract name, plus their date and
                // time.
                if (LOGIN_EVENT_STATE.equals(state)) {
                    esTradeLogInfo.setContractName("登录成功");
                }else if (LOGOUT_EVENT_STATE.equals(state)){
                    esTradeLogInfo.setContractName("登出成功");
                }else if (CONNECT_EVENT_STATE.equals(state)){
                    esTradeLogInfo.setContractName("交易连接");
                }else if (DISCONNECT_EVENT_STATE.equals(state)){
                    esTradeLogInfo.setContractName("交易断开");
                }else {
                    // A null state marks an unfilled request placeholder, so no entry is added for
                    // it.
                    if (state==null){
                        continue;
                    }
                    String content = query.getString(query.getColumnIndex(SQL_TABLE_CONTENT));
                    String orderType = query.getString(query.getColumnIndex(SQL_TABLE_ORDER_TYPE));
                    if (content != null) {
                        String[] split = content.split(SPLIT_SYMBOLS);
                        // String.split drops trailing empty pieces. Content that ends in empty
                        // fields therefore yields fewer than eleven pieces, and the entry keeps
                        // only its date and time.
                        if (split.length==11) {
                            esTradeLogInfo.setContractNo(split[0]);
                            esTradeLogInfo.setContractName(split[1]);
                            esTradeLogInfo.setPrice(split[2]);
                            esTradeLogInfo.setInfo(split[3]);
                            esTradeLogInfo.setOrderNo(split[4]);
                            esTradeLogInfo.setOrderState(split[5]);
                            esTradeLogInfo.setQty(split[6]);
                            esTradeLogInfo.setOffset(split[7]);
                            esTradeLogInfo.setDirect(split[8]);
                            esTradeLogInfo.setErrorText(split[9]);
                            esTradeLogInfo.setErrorCode(split[10]);
                            esTradeLogInfo.setOrderType(orderType);
                        }else {
                            Log.d(TAG, "readTradeLog: content length = "+split.length);
                        }
                    } else {
                        Log.d(TAG, "readTradeLog: content is null, id = "
                                +query.getInt(query.getColumnIndex(SQL_TABLE_ID)));
                    }
                }
                // Reached for every row that is not a placeholder, including rows whose content
                // was missing or malformed.
                result.add(esTradeLogInfo);
            }
            query.close();
        }
        return result;
    }

    //companyNo 公司号
    public File getTradeFiles(String companyNo, String userNo) {

        // Returns null when the database is not open. Otherwise the account's export file is
        // rewritten on every call.
        if (mDB == null) {
            return null;
        }
        File file = createFile(TRADE_LOG_DIR + companyNo + "_" + userNo +
                "_tradelog_Android"+FILE_SUFFIX_NAME);
        try (Cursor query = mDB.query(NEW_TRADE_LOG_SQL_TABLE_NAME, null, SQL_TABLE_COMPANY_NO + " = ?and "
                + SQL_TABLE_USER_NO + " = ?", new String[]{companyNo, userNo}, null, null, SQL_TABLE_DATE
                +","+SQL_TABLE_TIME)) {
            // Opening with append false truncates the file. An IOException is logged, and the file
            // is still returned, possibly half written.
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false))) {
                while (query.moveToNext()) {
                    String state = query.getString(query.getColumnIndex(SQL_TABLE_ORDER_STATE));
                    // A null date or time is written as the text null.
                    String date = query.getString(query.getColumnIndex(SQL_TABLE_DATE))+","
                            +query.getString(query.getColumnIndex(SQL_TABLE_TIME))+",";
                    String write = null;
                    if (LOGIN_EVENT_STATE.equals(state)) {
                        write = date+"登录成功\n";
                    }else if (LOGOUT_EVENT_STATE.equals(state)){
                        write = date+"登出成功\n";
                    }else if (CONNECT_EVENT_STATE.equals(state)){
                        write = date+"交易连接\n";
                    }else if (DISCONNECT_EVENT_STATE.equals(state)){
                        write = date+"交易断开\n";
                    }else {
                        if (state==null){
                            continue;
                        }
                        // An order row becomes date, time and the eleven content fields, thirteen
                        // comma-separated fields in all. That is the line layout
                        // readTradeSingleLogs accepts.
                        write = date+query.getString(query.getColumnIndex(SQL_TABLE_CONTENT))+"\n";
                    }
                    bufferedWriter.write(write);
                    // Flushes after each line, so lines written before an IOException are already
                    // in the file.
                    bufferedWriter.flush();
                }
            } catch (IOException e) {
                Log.e(TAG, "写文件错误！！", e);
                e.printStackTrace();
            }
        }
        return file;
    }

    // 插入登录登出、连接断开事件
    public void insertTradeEvent(String companyNo, String userNo, String state) {
        // Does nothing until startTradeLog has opened the database.
        if (null == mDB) {
            return;
        }
        // Reads the whole table only to inspect its last row. An event is skipped when that row
        // has the same account and state, so two logins in a row from one account record one row,
        // but a connect between them lets both be kept.
        Cursor query = mDB.query(NEW_TRADE_LOG_SQL_TABLE_NAME, null, null, null, null, null, null);
        if (query.moveToLast()){
            String lastCompanyNo = query.getString(query.getColumnIndex(SQL_TABLE_COMPANY_NO));
            String lastUserNo = query.getString(query.getColumnIndex(SQL_TABLE_USER_NO));
            String stateTemp = query.getString(query.getColumnIndex(SQL_TABLE_ORDER_STATE));
            if (companyNo.equals(lastCompanyNo)&&userNo.equals(lastUserNo)&&state.equals(stateTemp)){
                query.close();
                return;
            }
        }
        query.close();
        ContentValues cv = new ContentValues();
        cv.put(SQL_TABLE_COMPANY_NO, companyNo);
        cv.put(SQL_TABLE_USER_NO, userNo);
        // The state column holds the event code, and content stays empty. Readers build the label
        // from the code.
        cv.put(SQL_TABLE_ORDER_STATE, state);
        cv.put(SQL_TABLE_DATE, getLocalDateTime("yyyy-MM-dd"));
        cv.put(SQL_TABLE_TIME, getLocalDateTime("HH:mm:ss"));
        mDB.insert(NEW_TRADE_LOG_SQL_TABLE_NAME, null, cv);
    }

    /**
     * 将交易日志存入数据库
     *
     **/
    public void insertTradeLog(OrderData orderRspData) {
        // Silently ignores updates until the database is open, and ignores null input.
        if (mDB==null
                || orderRspData == null) {
            return;
        }

        // getTradeLogPrice reads this contract's commodity, so returning here keeps a null
        // contract from reaching it.
        Contract contract = EsDataApi.getQuoteContract(orderRspData.getContractNo());
        if (contract == null) {
            Log.w(TAG, "insertTradeLog: contract is null");
            return;
        }
        String orderNo = orderRspData.getOrderNo();
        String orderReqID = String.valueOf(orderRspData.getOrderReqId());
        String companyNo = orderRspData.getCompanyNo();
        String userNo = orderRspData.getUserNo();
        String orderState = String.valueOf(orderRspData.getOrderState());
        String tradeDate = orderRspData.getInsertDateTime();
        StringBuilder tempInfo = new StringBuilder(orderRspData.getContractNo());
        // The eleven fields are, in order: contract number, name, price, description, order
        // number, state, quantity, offset, direction, error text and error code. readTradeLog
        // reads them back at indices 0 to 10.
        String content = tempInfo.append(SPLIT_SYMBOLS)
                .append(EsDataApi.getContractName(orderRspData.getContractNo())).append
                        (SPLIT_SYMBOLS)
                // 价格
                .append(getTradeLogPrice(orderRspData)).append(SPLIT_SYMBOLS)
                // 描述信息
                .append(getTradeLogInfo(orderRspData)).append(SPLIT_SYMBOLS)
                // 订单号
                .append(orderRspData.getOrderNo()).append(SPLIT_SYMBOLS)
                // 订单状态
                .append(orderRspData.getOrderState()).append(SPLIT_SYMBOLS)
                .append(orderRspData.getOrderQty().toString()).append(SPLIT_SYMBOLS)
                .append(orderRspData.getOffset()).append(SPLIT_SYMBOLS)
                .append(orderRspData.getDirect()).append(SPLIT_SYMBOLS)
                // 错误信息
                .append(orderRspData.getErrorText()).append(SPLIT_SYMBOLS)
                // 错误值
                .append(orderRspData.getErrorCode()).toString();
        // A zero character means the type is unset. The value is written back into the caller's
        // OrderData as well.
        if (orderRspData.getOrderType()=='\0'){
            orderRspData.setOrderType('N');
        }
        //orderType=N,普通
        String orderType = String.valueOf(orderRspData.getOrderType());
        EsLog.d(TAG, "insertTradeLog: orderNo = "+orderNo + ", companyNo ="+ companyNo +
                ", userNo = "+userNo);
        ContentValues cv = new ContentValues();
        cv.put(SQL_TABLE_ORDER_NO, orderNo);
        cv.put(SQL_TABLE_ORDER_STATE, orderState);
        cv.put(SQL_TABLE_ORDER_DATE, tradeDate);
        cv.put(SQL_TABLE_DATE, getLocalDateTime("yyyy-MM-dd"));
        cv.put(SQL_TABLE_TIME, getLocalDateTime("HH:mm:ss"));
        cv.put(SQL_TABLE_CONTENT, content);
        cv.put(SQL_TABLE_ORDER_TYPE, orderType);
        // If this request ID was registered, its placeholder row is overwritten with the order
        // details. The state is not compared, and the key is dropped once a row is updated, so
        // later responses for the same order take the other branch.
        EsLogReqID esLogReqID = new EsLogReqID(orderReqID, companyNo, userNo);
        if (mUserLogReqID.contains(esLogReqID)) {
            int update = mDB.update(NEW_TRADE_LOG_SQL_TABLE_NAME, cv, SQL_TABLE_SESSION_ID + " = ? and " +
                    SQL_TABLE_COMPANY_NO + " = ? and " + SQL_TABLE_USER_NO + " = ?", new String[]{orderReqID,
                    companyNo, userNo});
            if (update>0){
                mUserLogReqID.remove(esLogReqID);
            }
        }else {
                // Otherwise it looks for earlier rows of the same order number, account and
                // exchange insert date-time.
                Cursor query = mDB.query(NEW_TRADE_LOG_SQL_TABLE_NAME, null, SQL_TABLE_ORDER_NO + " = ?and " +
                                SQL_TABLE_USER_NO + " = ?and " + SQL_TABLE_COMPANY_NO + " = ?and " +
                                SQL_TABLE_ORDER_DATE+" = ?", new String[]{orderNo, userNo, companyNo, tradeDate},
                        null, null, null);
            if (query!=null){
                // When such rows exist, a row is appended only if the state differs from the last
                // one. For example, three responses with states X, X and Y give two rows, one for
                // X and one for Y.
                if (query.moveToLast()){
                    String stateTemp = query.getString(query.getColumnIndex(SQL_TABLE_ORDER_STATE));
                    if (!orderState.equals(stateTemp)) {
                        cv.put(SQL_TABLE_COMPANY_NO, companyNo);
                        cv.put(SQL_TABLE_USER_NO, userNo);
                        long insert = mDB.insert(NEW_TRADE_LOG_SQL_TABLE_NAME, null, cv);
                        if (insert > -1) {
                            Log.d(TAG, "insertTradeLog: insert data orderNo = " + orderNo);
                        } else {
                            Log.d(TAG, "insertTradeLog: insert data orderNo = " + insert);
                        }
                    }
                } else if (!tradeDate.isEmpty()) {
                        query.close();
                        // Splits on the first space. For example, yyyy-MM-dd HH:mm:ss gives
                        // yyyy-MM-dd, the same format as the date column.
                        String[] split = tradeDate.split(" ");
                        String tradeDateTemp = split[0];
                        query = mDB.query(NEW_TRADE_LOG_SQL_TABLE_NAME, null,
                                SQL_TABLE_ORDER_NO + " = ?and " +
                                SQL_TABLE_USER_NO + " = ?and " + SQL_TABLE_COMPANY_NO +
                                " = ?and "+ SQL_TABLE_DATE + " = ?",
                                new String[]{orderNo, userNo, companyNo, tradeDateTemp},
                                null, null, null);
                        // Type C orders are always appended, whatever state an earlier row holds.
                        if ("C".equals(orderType)){
                            cv.put(SQL_TABLE_COMPANY_NO, companyNo);
                            cv.put(SQL_TABLE_USER_NO, userNo);
                            long insert = mDB.insert(NEW_TRADE_LOG_SQL_TABLE_NAME, null, cv);
                            if (insert > -1) {
                                Log.d(TAG, "insertTradeLog: insert data orderNo = " + orderNo);
                            } else {
                                Log.d(TAG, "insertTradeLog: insert data orderNo = " + insert);
                            }
                        }else {
                            // For other types a row is appended only if the order already has a
                            // row on that date with a different state. With no earlier row,
                            // nothing is written.
                            if (query.moveToLast()) {
                                String stateTemp = query.getString(query.getColumnIndex(SQL_TABLE_ORDER_STATE));
                                if (!orderState.equals(stateTemp)) {
                                    cv.put(SQL_TABLE_COMPANY_NO, companyNo);
                                    cv.put(SQL_TABLE_USER_NO, userNo);
                                    long insert = mDB.insert(NEW_TRADE_LOG_SQL_TABLE_NAME, null, cv);
                                    if (insert > -1) {
                                        Log.d(TAG, "insertTradeLog: insert data orderNo = " + orderNo);
                                    } else {
                                        Log.d(TAG, "insertTradeLog: insert data orderNo = " + insert);
                                    }
                                }
                            }
                        }
                }
            }
            // Closes whichever cursor was assigned last. The first cursor was already closed
            // before the fallback query replaced it.
            if (query!=null){
                query.close();
            }
        }
    }

    /**
     * Formats the device clock with the given pattern in the default time zone. The yyyy-MM-dd
     * output is the form that checkDateOut parses and that readTradeLog sorts on.
     */
    private String getLocalDateTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(time);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Creates the file only if it is absent. A creation failure is logged, and the File is still
     * returned, so the caller's writer tries to create it again.
     */
    private File createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                boolean result = file.createNewFile();
                EsLog.d(TAG, "create file "+path+", result = " +result);
            } catch (IOException e) {
                Log.e(TAG, "写文件错误！！", e);
            }
        }
        return file;
    }

    /**
     * Builds the description field from direction text, offset text, quantity with its lot unit,
     * price, and the state label. For state 'B' the error text is appended to the label. The
     * result becomes one content field, so any comma in it changes the field count that
     * readTradeLog checks.
     */
    private String getTradeLogInfo(OrderData orderRspData) {
        // 格式为如下：
        // [买/卖][开仓/平仓][数量]手 [价格] 委托状态:[委托状态]

        String logPrice = getTradeLogPrice(orderRspData);
        String orderState = EstarFieldTransformation.OrderState2String(mContext, orderRspData
                .getOrderState(), orderRspData.getOrderType());
        if (orderRspData.getOrderState() == 'B') {
            orderState += " " + orderRspData.getErrorText();
        }

        return EstarFieldTransformation.Direct2BuySellString(mContext, orderRspData
                .getDirect()) + EstarFieldTransformation.Offset2String(mContext,
                orderRspData.getOffset()) + orderRspData.getOrderQty().toString() + "手 "
                + logPrice + " " + "委托状态:" + orderState;
    }

    /**
     * States '5' and '6' use the match price; every other state uses the order price. Both are
     * formatted for the contract's commodity, so the contract must exist; insertTradeLog checks
     * this before calling.
     */
    private String getTradeLogPrice(OrderData orderRspData) {
        Contract contract = EsDataApi.getQuoteContract(orderRspData.getContractNo());
        String logPrice;
        if (orderRspData.getOrderState() == '5'
                || orderRspData.getOrderState() == '6') {
            logPrice = EsDataApi.formatPrice(contract.getCommodity(), orderRspData.getMatchPrice
                    (), false);
        } else {
            logPrice = EsDataApi.formatPrice(contract.getCommodity(), orderRspData.getOrderPrice(),
                    false);
        }
        return logPrice;
    }


    /**
     * Maps each line with exactly thirteen comma-separated fields to one entry, in the same order
     * as the getTradeFiles layout. Any other line, such as an event line with three fields, is
     * skipped. An IOException is logged and ends the read of that file.
     */
    private void readTradeSingleLogs(File point, ArrayList<EsTradeLogInfo> result) {//读取单个文件的日志记录
        String line;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(point));
            line = reader.readLine();
            while (line != null) {
                String[] info = line.split(",");

                // The next line must be read before continue, or the loop would test the same line
                // forever.
                if (info.length != 13) {
                    line = reader.readLine();
                    continue;
                }

                EsTradeLogInfo log = new EsTradeLogInfo();
                log.setDate(info[0]);
                log.setTime(info[1]);
                log.setContractNo(info[2]);
                log.setContractName(info[3]);
                log.setPrice(info[4]);
                log.setInfo(info[5]);
                log.setOrderNo(info[6]);
                log.setOrderState(info[7]);
                log.setQty(info[8]);
                log.setOffset(info[9]);
                log.setDirect(info[10]);
                log.setErrorText(info[11]);
                log.setErrorCode(info[12]);

                result.add(log);
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            Log.e(TAG, "写文件错误！！", e);
        }
    }

    /**
     * Rebuilds a table to add columns. It renames the table to a temporary name, creates a new
     * table with the old columns plus the new ones, copies the rows, then drops the temporary
     * table.
     */
    private void addColumn(SQLiteDatabase db, String[] columns, String tableName) { //新增列
        if (db == null || columns == null || columns.length < 1
                || TextUtils.isEmpty(tableName)) { //如果数据库为空或者新增列名数组为空
            return;
        }
        // This query is used only to read the existing column names.
        Cursor c = db.rawQuery("select * from " + tableName, null);
        if (c == null) {
            return;
        }
        String[] cols = c.getColumnNames();
        String tempTable = "_temp_" + tableName; //任意命名一个没有存在过的临时表

        // After the rename, the original table name does not exist until the create statement
        // below runs.
        db.execSQL("alter table " + tableName + " rename to " + tempTable);  //重命名为临时表
        if (cols.length < 1) {
            return;
        }
        StringBuffer createSql = new StringBuffer();
        createSql.append("create table if not exists " + tableName + "(");
        for (int i = 0; i < cols.length; i++) {  //添加以前的列
            // The first existing column becomes an autoincrement integer primary key, and the
            // other columns get no declared type.
            if (i == 0) {  //添加行的第一列id为主键
                createSql.append(cols[i] + " integer primary key autoincrement,");
            } else {  //其余列不指定类型
                createSql.append(cols[i] + ",");
            }
        }
        for (int j = 0; j < columns.length; j++) {//添加新命名的列
            if (j == columns.length - 1) {
                createSql.append(columns[j] + ")");
            } else {
                createSql.append(columns[j] + ",");
            }
        }
        db.execSQL(createSql.toString()); //执行创建表

        StringBuffer insertSql = new StringBuffer();
        // select * is followed by one ' ' literal per new column, so the value count matches the
        // new table. For example, old columns id and a plus new columns x and y give: insert into
        // T select *,' ',' ' from _temp_T.
        insertSql.append("insert into " + tableName + " select *,");
        for (int k = 0; k < columns.length; k++) {
            if (k == columns.length - 1) {
                insertSql.append("' ' from " + tempTable);
            } else {
                insertSql.append("' ',");
            }
        }
        db.execSQL(insertSql.toString());
        db.execSQL("drop table " + tempTable);//删除临时表
        // The cursor stays open through the rebuild and is closed only here, at the end.
        c.close();//关闭指针
    }
}
