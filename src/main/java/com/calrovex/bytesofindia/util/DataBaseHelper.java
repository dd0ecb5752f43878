/*
 * Stores news articles in a local SQLite file and reads them back, in three tables of nearly the
 * same shape: main-page items, items grouped by section, and favourites. On first run,
 * createDataBase checks for the file, lets the helper create an empty one, then builds the tables
 * in createTable. After that, each public read or write gets a database from the helper, runs one
 * query or a loop of inserts, and closes it again before returning. Writes convert NewsItem
 * objects to ContentValues, joining the image list into one comma-separated string. Reads split
 * that string back into a list.
 */
package com.calrovex.bytesofindia.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.calrovex.bytesofindia.pojo.NewsItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * SQLiteOpenHelper subclass for the news database. Apart from openDataBase, which fills its own
 * field, every method works through the helper's getReadableDatabase or getWritableDatabase and
 * closes that handle itself.
 */
@SuppressLint("SdCardPath")
public class DataBaseHelper extends SQLiteOpenHelper {

	//The Android's default system path of your application database.
	public static String DATA_PATH = "";
	/**
	 * Set by the constructor and static, so it is shared across instances and holds the last value
	 * computed. checkDataBase, copyDataBase and openDataBase build "DB_PATH + DB_NAME" from it, so
	 * a helper must be constructed before any of them runs.
	 */
	public static String DB_PATH = "";

	/**
	 * Passed to the helper as the database name, and used as both the asset name and the file name
	 * when copying.
	 */
	public static String DB_NAME = "SakalNews.db3";

	/**
	 * Filled only by openDataBase. close() closes it alongside the helper's own connection.
	 */
	private SQLiteDatabase myDataBase; 

	/**
	 * Read only by copyDataBase, which needs it to open the application's assets.
	 */
	private final Context myContext;

	/**
	 * The raw SQL strings in the read and delete methods spell these table names out as literals.
	 * Renaming a constant here does not rename the table those queries touch.
	 */
	private static final String TABLE_NewsMaster= "NewsMaster";
	private static final String TABLE_MainPage= "MainNewsMaster";
	private static final String TABLE_Favorate= "FavorateNews";

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DataBaseHelper(Context context) {
		// Schema version 3. If an existing file records version 1 or 2, the helper calls onUpgrade
		// the next time a database is requested.
		super(context, DB_NAME, null, 3);
		this.myContext = context;
		// Both branches point DB_PATH at the "databases" folder under the app's data directory. It
		// must end in "/" because DB_NAME is appended directly.
		if (Build.VERSION.SDK_INT >= 4.2){
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		}
		else{
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}

	}	

	/**
	 * Creates the database and its tables if the database does not exist yet.
	 * */
	public void createDataBase() throws IOException{

		// Opening the file read-write is the existence test. A missing file makes checkDataBase
		// return false.
		boolean dbExist = checkDataBase();

		// Only a missing file triggers creation. An existing file is left as it is, even if its
		// tables are incomplete.
		if(!dbExist) {
			//By calling this method an empty database will be created into the default system path
			this.getReadableDatabase();
			// createTable catches its own SQLException. So this catch only sees other exceptions,
			// which it turns into an Error that ends the caller's flow.
			try {
				createTable();
			} catch (Exception e) {
				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){

		SQLiteDatabase db = null;

		try {
			// Opened directly by path rather than through the helper, so this check neither runs
			// onCreate nor onUpgrade nor creates the file.
			String myPath = DB_PATH + DB_NAME;
			System.out.println("DB-Path " +" "+myPath);
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		} catch(SQLiteException e){
			//database doesn't exist yet.
			e.printStackTrace();
		}

		if(db != null){
			db.close();
		}

		// True only if the open succeeded. The handle has already been closed, so nothing is left
		// open by the check.
		return db != null;
	}


	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 * */

	private void copyDataBase() throws IOException {
		// Copies the asset named DB_NAME over the file at DB_PATH + DB_NAME, 1024 bytes at a time.
		// The target path must already exist as a folder.
		System.out.println("---In CopyDB---start");
		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. Each pass writes only the
		// "length" bytes actually read, so a short final chunk (for example 300 of 1024) is not
		// padded.
		while ((length = myInput.read(buffer)) > 0){
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myOutput.flush();
		// The output is flushed and closed before the input. Any IOException before this point
		// leaves the method through its throws clause.
		myOutput.close();
		myInput.close();
		System.out.println("---In CopyDB---end");
	}

	public void openDataBase() throws SQLException {

		//Open the database
		String myPath = DB_PATH + DB_NAME;
		// Opens a second, separate connection stored in myDataBase. It is independent of the
		// handles the helper returns and is released only by close().
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {

		// Closes the connection from openDataBase first, then the helper's own cached database.
		if(myDataBase != null)
			myDataBase.close();

		super.close();

	}

	public synchronized void createTable() {

		try{
			// Opening writable here creates the file if needed. Because onCreate does nothing,
			// every table comes from the statements below.
			SQLiteDatabase db = this.getWritableDatabase();
			// MainNewsMaster has no LastUpdateDate column, unlike the other two tables. Reads of
			// that column only appear in the methods that query NewsMaster. Every column is text
			// apart from _id, so counts and flags come back as strings unless read with getInt.
			String sql = "create table if not exists "+TABLE_MainPage +"" +
					"(_id integer primary key autoincrement, NewsId text not null, NewsTitle text, NewsDate text, Thumb text, news_images text," +
					" timestamp text, NewsDescription text, NewsText text, NewsDataTags text, SectionId text, ThumbsUpCount text, ThumbsDownCount text, CommentsCount text, IsVideoNews text, " +
					"ReadMoreLink text, SectionName text, NewsProvider text,NewsSubTitle text, News_ViewCount text, Reported_Abused text, HasPages  text, " +
					"Provider_ProfileId text, ArticleSerial_Number  text, isFavorate text);";
			// "if not exists" makes each statement a no-op on a second call, so createTable can
			// run again without losing rows.
			db.execSQL(sql);

			sql = "create table if not exists "+TABLE_NewsMaster +"" +
					"(_id integer primary key autoincrement, NewsId text not null, NewsTitle text, NewsDate text, Thumb text, news_images text," +
					" timestamp text, NewsDescription text, NewsText text, NewsDataTags text, SectionId text, ThumbsUpCount text, ThumbsDownCount text, CommentsCount text, IsVideoNews text, " +
					"ReadMoreLink text, SectionName text, NewsProvider text,NewsSubTitle text, LastUpdateDate text,News_ViewCount text, Reported_Abused text, HasPages  text, " +
					"Provider_ProfileId text, ArticleSerial_Number  text, isFavorate text);";
			db.execSQL(sql);
			System.out.println("create table if not exists FavorateNews" +
					"(_id integer primary key autoincrement, NewsId text not null, NewsTitle text, NewsDate text, Thumb text, news_images text," +
					" timestamp text, NewsDescription text, NewsText text, NewsDataTags text, SectionId text, ThumbsUpCount text, ThumbsDownCount text, CommentsCount text, IsVideoNews text, " +
					"ReadMoreLink text, SectionName text, NewsProvider text,NewsSubTitle text, LastUpdateDate text,News_ViewCount text, Reported_Abused text, HasPages  text, " +
					"Provider_ProfileId text, ArticleSerial_Number  text, isFavorate text);");
			Log.d("CreateTable", sql);
			sql = "create table if not exists "+TABLE_Favorate +"" +
					"(_id integer primary key autoincrement, NewsId text not null, NewsTitle text, NewsDate text, Thumb text, news_images text," +
					" timestamp text, NewsDescription text, NewsText text, NewsDataTags text, SectionId text, ThumbsUpCount text, ThumbsDownCount text, CommentsCount text, IsVideoNews text, " +
					"ReadMoreLink text, SectionName text, NewsProvider text,NewsSubTitle text, LastUpdateDate text,News_ViewCount text, Reported_Abused text, HasPages  text, " +
					"Provider_ProfileId text, ArticleSerial_Number  text, isFavorate text);";
			db.execSQL(sql);
			// Closes the helper, and myDataBase too, after building the tables. Later methods
			// reopen through getWritableDatabase or getReadableDatabase.
			this.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}





	//新入新たな Coloum追加					
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("in onupgrade");
		// The helper calls this only for a file whose stored version is below 3. A file at version
		// 1 gets five extra columns in each of the three tables. Any other older version (in
		// practice 2) gets the last three. For example, a file at version 2 gains HasPages,
		// Provider_ProfileId and ArticleSerial_Number in MainNewsMaster, NewsMaster and
		// FavorateNews.
		if (oldVersion == 1) {
			db.execSQL("ALTER TABLE "+TABLE_MainPage+" ADD COLUMN  News_ViewCount  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_MainPage+" ADD COLUMN  Reported_Abused  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_MainPage+" ADD COLUMN  HasPages  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_MainPage+" ADD COLUMN  Provider_ProfileId  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_MainPage+" ADD COLUMN  ArticleSerial_Number  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_NewsMaster+" ADD COLUMN  News_ViewCount  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_NewsMaster+" ADD COLUMN  Reported_Abused  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_NewsMaster+" ADD COLUMN  HasPages  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_NewsMaster+" ADD COLUMN  Provider_ProfileId  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_NewsMaster+" ADD COLUMN  ArticleSerial_Number  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_Favorate+" ADD COLUMN  News_ViewCount  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_Favorate+" ADD COLUMN  Reported_Abused  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_Favorate+" ADD COLUMN  HasPages  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_Favorate+" ADD COLUMN  Provider_ProfileId  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_Favorate+" ADD COLUMN  ArticleSerial_Number  TEXT ");
		}else {
			// These are the columns common to both upgrade paths. They run for every old version
			// other than 1.
			db.execSQL("ALTER TABLE "+TABLE_MainPage+" ADD COLUMN  HasPages  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_MainPage+" ADD COLUMN  Provider_ProfileId  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_MainPage+" ADD COLUMN  ArticleSerial_Number  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_NewsMaster+" ADD COLUMN  HasPages  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_NewsMaster+" ADD COLUMN  Provider_ProfileId  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_NewsMaster+" ADD COLUMN  ArticleSerial_Number  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_Favorate+" ADD COLUMN  HasPages  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_Favorate+" ADD COLUMN  Provider_ProfileId  TEXT ");
			db.execSQL("ALTER TABLE "+TABLE_Favorate+" ADD COLUMN  ArticleSerial_Number  TEXT ");
		}
	}


	public static Object[] reverse(final Object[] mArray) {
		// Arrays.asList is backed by the given array, so reversing the list also reverses mArray
		// in place. toArray then returns a separate copy. For example, ["a","b","c"] comes back as
		// ["c","b","a"], and the caller's array now holds the same order.
		List<?> list = Arrays.asList(mArray);
		Collections.reverse(list);
		return list.toArray();
	}
	public void deleteAlltableData() {
		SQLiteDatabase myDatabase = this.getWritableDatabase();
		// Empties NewsMaster and MainNewsMaster. FavorateNews is left untouched, so bookmarks
		// survive this call.
		long rowDeletedall = myDatabase.delete(TABLE_NewsMaster, null, null);
		long rowDeletedmain=myDatabase.delete(TABLE_MainPage, null, null);
		System.out.println("Delete All:Fav:fav not delted to show bookmarks of previous language NewsMaster:" + rowDeletedall+" MainPage:"+rowDeletedmain);
		myDatabase.close();
		// Runs after the database is closed, and is not subject to the Constant.isBackup check
		// used elsewhere.
		backUpDB();
	}
	public void insertMainPageNews(ArrayList<NewsItem> newsList) {
		System.out.println("insertMainPageNews listSize ~~~~~~" + newsList.size());
		// Duplicate check for the whole batch. The id list is read once before the loop and is not
		// updated as rows are added, so two items in newsList with the same new id are both
		// inserted.
		List<String> savedNewsidlist = getSavedNewsIDListMain();
		for (int i = 0; i < newsList.size(); i++) {
			NewsItem item = newsList.get(i);
			// Items whose title matches Constant.ADVERTISEMENT_TITLE, ignoring case, are never stored.
			// A null title throws here.
			if(item.getNewsTitle().equalsIgnoreCase(Constant.ADVERTISEMENT_TITLE))
				continue;
			// Stays "" for items with no images, and that empty string is what gets stored in
			// news_images.
			String imageArray = "";
			List<String> newsimage = item.getNews_images();
			if (newsimage != null && newsimage.size() > 0) {
				// A "nothumb" placeholder, matched ignoring case, is replaced on the caller's
				// NewsItem by the first image URL before the values are built. A null thumb throws
				// here when images are present.
				if(item.getThumb().equalsIgnoreCase("nothumb")){
					item.setThumb(newsimage.get(0));
					System.out.println("Replace:NoThumb:");
					System.out.println(newsimage.get(0));
				}
				// Joins the URLs with commas and then drops the trailing one. For example,
				// ["a.jpg","b.jpg"] builds "a.jpg,b.jpg," and ends up as "a.jpg,b.jpg".
				for (String each : newsimage) {
					imageArray = imageArray + each + ",";
				}
				if (imageArray.endsWith(",")) {
					imageArray = imageArray.substring(0, imageArray.length() - 1);
				}
			}
			ContentValues values = new ContentValues();
			values.put("NewsId", item.getNewsId());	
			values.put("NewsTitle", item.getNewsTitle());
			values.put("NewsDate", item.getNewsDate());
			values.put("Thumb",item.getThumb());
			values.put("news_images", imageArray);
			values.put("NewsDescription", item.getNewsDescription());
			values.put("NewsText", item.getNewsText());
			values.put("NewsDataTags", item.getNewsDataTags());
			values.put("SectionId", item.getSectionId());
			values.put("NewsSubTitle", item.getNewsSubTitle());
			values.put("isFavorate",item.isFavorate());
			values.put("timestamp", item.getLastUpdatedDate());
			values.put("ThumbsUpCount", item.getThumbsUpCount());
			values.put("ThumbsDownCount", item.getThumbsDownCount());
			values.put("CommentsCount", item.getCommentsCount());
			values.put("IsVideoNews", item.getIsVideoNews());
			values.put("ReadMoreLink", item.getReadMoreLink());
			values.put("SectionName", item.getSectionName());
			values.put("NewsProvider", item.getNewsProvider());
			values.put("News_ViewCount", item.getViewCount());
			values.put("HasPages", item.getHasPages());
			values.put("Reported_Abused", item.getReportedAbuse());
			values.put("Provider_ProfileId", item.getProviderProfileId());
			values.put("ArticleSerial_Number", item.getArticleSerialNumber());
			
			// A handle is opened and closed for every item, including items that are skipped as
			// already saved.
			SQLiteDatabase myWritableDatabase = this.getReadableDatabase();

			// Only ids not already in MainNewsMaster are inserted. Existing rows are never
			// updated, so newer field values for a saved id are dropped.
			if(!savedNewsidlist.contains(item.getNewsId())){	
				double id = myWritableDatabase.insert(TABLE_MainPage, null, values);
				System.out.println("Added Result: " + id + " " +item.getNewsId() + " - "+ item.getNewsDate()) ;
			}else{	
				System.out.println("FoundSaved: " + item.getNewsId());
			}

			myWritableDatabase.close();

		}
		// Constant.isBackup decides whether the batch ends with a backUpDB call.
		if(Constant.isBackup)
			backUpDB();
	}

	public void insertNews1(ArrayList<NewsItem> newsList , String sectionID) {

		// Duplicates are looked up with the trimmed section id, but the SectionId put below is
		// sectionID as passed. Callers should pass it already trimmed, or earlier rows will not
		// be recognised as saved.
		List<String> savedNewsidlist = getSavedNewsIDList(sectionID.trim());
		for (NewsItem item : newsList) {
			String imageArray = "";
			// Images are only joined for items whose IsVideoNews is "False", ignoring case. Video
			// items store an empty news_images value and keep their thumb. A null IsVideoNews
			// throws here.
			if (item.getIsVideoNews().equalsIgnoreCase("False")) {
				List<String> newsimage = item.getNews_images();
				if (newsimage != null && newsimage.size() > 0) {
					if(item.getThumb().equalsIgnoreCase("nothumb")){
						item.setThumb(newsimage.get(0));
						System.out.println("Replace:NoThumb:With:");
						System.out.println(newsimage.get(0));
					} 
					for (String each : newsimage) {
						imageArray = imageArray + each + ",";
					}
					if (imageArray.endsWith(",")) {
						imageArray = imageArray.substring(0, imageArray.length() - 1);
					}
				}
			}
			// Strips the literal HTML entity "&hellip;" from the description before storing. For
			// example, "Rain lashes city&hellip;" is stored as "Rain lashes city". A null
			// description throws.
			String desc = item.getNewsDescription().replaceAll("&hellip;", "");

			ContentValues values = new ContentValues();
			values.put("NewsId", item.getNewsId());
			values.put("NewsTitle", item.getNewsTitle());
			values.put("NewsDate", item.getNewsDate());
			values.put("Thumb",item.getThumb());
			values.put("news_images", imageArray);
			values.put("NewsDescription", desc);
			values.put("NewsText", item.getNewsText());
			values.put("NewsDataTags", item.getNewsDataTags());
			// The section is taken from the parameter, not from the item, so every row in the
			// batch is filed under the same section id.
			values.put("SectionId", sectionID);
			values.put("NewsSubTitle", item.getNewsSubTitle());
			values.put("isFavorate",item.isFavorate());
			values.put("timestamp", item.getLastUpdatedDate());
			// The same last-updated value goes to both timestamp and LastUpdateDate.
			// getNewsLastTime reads timestamp, and getNewsIdDateList reads LastUpdateDate.
			values.put("LastUpdateDate", item.getLastUpdatedDate());
			values.put("ThumbsUpCount", item.getThumbsUpCount());
			values.put("ThumbsDownCount", item.getThumbsDownCount());
			values.put("CommentsCount", item.getCommentsCount());
			values.put("IsVideoNews", item.getIsVideoNews());
			values.put("ReadMoreLink", item.getReadMoreLink());
			values.put("SectionName", item.getSectionName());
			values.put("NewsProvider", item.getNewsProvider());
			values.put("News_ViewCount", item.getViewCount());
			values.put("HasPages", item.getHasPages());
			values.put("Reported_Abused", item.getReportedAbuse());
			values.put("Provider_ProfileId", item.getProviderProfileId());
			values.put("ArticleSerial_Number", item.getArticleSerialNumber());
			SQLiteDatabase myWritableDatabase = this.getReadableDatabase();


			// Skips ids already filed under this section. The same NewsId under a different
			// section is still inserted as a separate row.
			if(!savedNewsidlist.contains(item.getNewsId())){	
				double id = myWritableDatabase.insert(TABLE_NewsMaster, null, values);
				System.out.println("Added Result: " + id +  " " +item.getNewsId() + " - "+ item.getNewsDate()) ;
			}else{	
				System.out.println("FoundSaved: " + item.getNewsId());
			}	

			myWritableDatabase.close();

		}
		System.out.println("InsertNews: " + DateFormat.getDateTimeInstance().format(new Date()));
		if(Constant.isBackup)
			backUpDB();
	}

	public String getNewsLastTime(String sectionID) {
		String timeStamp ="";
		try {
			SQLiteDatabase myWritableDatabase = this.getReadableDatabase();
			// There is no ORDER BY clause. The method returns the timestamp of whichever row the
			// query yields last, not necessarily the largest value.
			String query = "Select timestamp from NewsMaster Where SectionId = ?;";
			System.out.println("Query Section "+ query + " " + sectionID);
			Cursor myCursor = myWritableDatabase.rawQuery(query, new String[]{sectionID});
			if(myCursor != null){
				if(myCursor.moveToNext()){
					// moveToNext only confirms there is at least one row. moveToLast then jumps to
					// the final row of the result.
					myCursor.moveToLast();
					timeStamp= myCursor.getString(myCursor.getColumnIndex("timestamp"));
					System.out.println("lastTimeStamp "+ timeStamp);
				}
			}
			// On an empty result the cursor is still closed here, and timeStamp stays "".
			myCursor.close();
			myWritableDatabase.close();
			if(Constant.isBackup)
				backUpDB();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns "" when the section has no rows or when any step throws, so callers cannot tell
		// those two cases apart.
		return timeStamp;
	}


	public void addFavorate(NewsItem item){
		System.out.println("innnnnnnnnnnnnnnnnnn addFavorate db");
		// Null fields are replaced with defaults on the caller's item: "False" for IsVideoNews,
		// "0" for the counts, and "" for the text fields. The equalsIgnoreCase and replaceAll
		// calls below rely on these being non-null.
		if(item.getIsVideoNews() == null)
			item.setIsVideoNews("False");
		if(item.getReadMoreLink() == null)
			item.setReadMoreLink("");
		if(item.getSectionName() == null)
			item.setSectionName("");
		if(item.getThumbsDownCount() == null)
			item.setThumbsDownCount("0");
		if(item.getThumbsUpCount() == null)
			item.setThumbsUpCount("0");
		if(item.getCommentsCount() == null)
			item.setCommentsCount("0");
		if(item.getLastUpdatedDate() == null)
			item.setLastUpdatedDate("");
		if(item.getNewsDescription() == null)
			item.setNewsDescription("");
		if(item.getThumb() == null)
			item.setThumb("");
		String imageArray = "";
		// Images are joined only for non-video items. When the list is null, news_images is stored
		// as "", which getFavorateNews reads back as a list holding one empty string, since
		// "".split(",") gives [""].
		if(item.getNews_images() != null && item.getIsVideoNews().equalsIgnoreCase("False")){
			for(String each : item.getNews_images())
				imageArray = imageArray + each  + ",";
			if(imageArray.endsWith(","))
				imageArray = imageArray.substring(0, imageArray.length() -1 );
			Log.d("DB_imageArrayFav", imageArray);
		}
		// Removes the "&hellip;" entity from the description, the same way insertNews1 does.
		String desc = item.getNewsDescription().replaceAll("&hellip;", "");
		ContentValues values = new ContentValues();
		values.put("NewsId", item.getNewsId());
		values.put("NewsTitle", item.getNewsTitle());
		values.put("NewsDate", item.getNewsDate());
		values.put("Thumb",item.getThumb());
		values.put("news_images", imageArray);
		values.put("NewsDescription", desc);
		values.put("NewsText", item.getNewsText());
		values.put("NewsDataTags", item.getNewsDataTags());
		values.put("SectionId", item.getSectionId());
		values.put("NewsSubTitle", item.getNewsSubTitle());
		// Every favourite row is stored as favourite regardless of the item's own flag. The
		// Boolean is written as an integer 1, and readers test it with getInt(...) == 1.
		values.put("isFavorate",true);
		values.put("timestamp", item.getLastUpdatedDate());
		values.put("ThumbsUpCount", item.getThumbsUpCount());
		values.put("ThumbsDownCount", item.getThumbsDownCount());
		values.put("CommentsCount", item.getCommentsCount());
		values.put("IsVideoNews", item.getIsVideoNews());
		values.put("ReadMoreLink", item.getReadMoreLink());
		values.put("SectionName", item.getSectionName());
		values.put("NewsProvider", item.getNewsProvider());
		values.put("News_ViewCount", item.getViewCount());
		values.put("HasPages", item.getHasPages());
		values.put("Reported_Abused", item.getReportedAbuse());
		values.put("Provider_ProfileId", item.getProviderProfileId());
		values.put("ArticleSerial_Number", item.getArticleSerialNumber());
		System.out.println("NewsDescription==@ " + desc);
		System.out.println("NewsText==@ " + item.getNewsText());
		System.out.println("NewsSubTitle==@ " + item.getNewsSubTitle());

		SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
		System.out.println("Result: b444444444444 Favorate:" +item.getNewsId());
		// No duplicate check is made here. Adding the same NewsId twice produces two favourite
		// rows, and deleteFavorateNews removes both together.
		double id = myWritableDatabase.insert(TABLE_Favorate, null, values);
		System.out.println("Result: " + id +  " Favorate:" +item.getNewsId());


		myWritableDatabase.close();
	}

	public List<String> getFavorateNewsIds(){
		List<String> favNewsIds = new ArrayList<String>();
		try {

			// Collects the NewsId of every favourite row in table order. An empty table, or any
			// exception, yields an empty or partly filled list rather than an error.
			String query = "Select * from FavorateNews;";
			System.out.println(query);
			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			Cursor myCursor = myWritableDatabase.rawQuery(query, null);
			if (myCursor.moveToFirst()){
				do {		
					String newsId = myCursor.getString(myCursor.getColumnIndex("NewsId"));
					favNewsIds.add(newsId);
					System.out.println("Fav_NewsID ~~" + newsId );

				} while (myCursor.moveToNext());
			}
			else 
				System.out.println("Cursor not move to first!!!");
			myCursor.close();
			myWritableDatabase.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list may contain the same id more than once if addFavorate was called repeatedly for
		// one item.
		return favNewsIds;
	}

	public ArrayList<NewsItem> getFavorateNews(){

		ArrayList<NewsItem> newslist = new ArrayList<NewsItem>();
		try {

			SQLiteDatabase myWritableDatabase = this.getReadableDatabase();
			String query = "Select * from FavorateNews;";
			Cursor myCursor = myWritableDatabase.rawQuery(query, null);
			if (myCursor.moveToFirst()){
				do {
					NewsItem item = new NewsItem();
					item.setNewsId(myCursor.getString(myCursor.getColumnIndex("NewsId")));
					item.setNewsTitle(myCursor.getString(myCursor.getColumnIndex("NewsTitle")));
					item.setNewsDate(myCursor.getString(myCursor.getColumnIndex("NewsDate")));
					String thumb = myCursor.getString(myCursor.getColumnIndex("Thumb"));
					item.setThumb(thumb);
					// The image list is rebuilt by splitting the news_images column on commas. "a.jpg"
					// gives ["a.jpg"] and "a.jpg,b.jpg" gives two entries. A null news_images throws
					// here, and the catch then returns only the rows read so far.
					String strImageArray = myCursor.getString(myCursor.getColumnIndex("news_images"));
					System.out.println("strImageArray " +strImageArray);
					item.setNews_images(new ArrayList<String>(Arrays.asList(strImageArray.split(","))));
					item.setNewsDescription(myCursor.getString(myCursor.getColumnIndex("NewsDescription")));
					item.setNewsText(myCursor.getString(myCursor.getColumnIndex("NewsText")));
					item.setNewsDataTags(myCursor.getString(myCursor.getColumnIndex("NewsDataTags")));
					item.setSectionId(myCursor.getString(myCursor.getColumnIndex("SectionId")));
					item.setNewsSubTitle(myCursor.getString(myCursor.getColumnIndex("NewsSubTitle")));
					// The column is text, so getInt converts the stored value. Rows from
					// addFavorate always give true, because they store 1.
					item.setFavorate(myCursor.getInt(myCursor.getColumnIndex("isFavorate")) == 1);
					item.setCommentsCount(myCursor.getString(myCursor.getColumnIndex("CommentsCount")));
					item.setThumbsUpCount(myCursor.getString(myCursor.getColumnIndex("ThumbsUpCount")));
					item.setThumbsDownCount(myCursor.getString(myCursor.getColumnIndex("ThumbsDownCount")));
					item.setIsVideoNews(myCursor.getString(myCursor.getColumnIndex("IsVideoNews")));
					item.setReadMoreLink(myCursor.getString(myCursor.getColumnIndex("ReadMoreLink")));
					item.setSectionName(myCursor.getString(myCursor.getColumnIndex("SectionName")));
					item.setNewsProvider(myCursor.getString(myCursor.getColumnIndex("NewsProvider")));
					item.setTimestamp(myCursor.getString(myCursor.getColumnIndex("timestamp")));
					item.setReportedAbuse(myCursor.getString(myCursor.getColumnIndex("Reported_Abused")));
					item.setViewCount(myCursor.getString(myCursor.getColumnIndex("News_ViewCount")));
					item.setHasPages(myCursor.getString(myCursor.getColumnIndex("HasPages")));
					item.setProviderProfileId(myCursor.getString(myCursor.getColumnIndex("Provider_ProfileId")));
					item.setArticleSerialNumber(myCursor.getString(myCursor.getColumnIndex("ArticleSerial_Number")));
					newslist.add(item);
				} while (myCursor.moveToNext());
			}
			else{
				// The cursor is closed here and again just below. Either way, an empty table
				// returns an empty list.
				myCursor.close();
				Log.e("GetFavorate~", "Cursor No MoveToFirst!!");
			}
			myCursor.close();
			myWritableDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newslist;

	}


	/**
	 * Returns every NewsId in MainNewsMaster, with no filter. insertMainPageNews uses it to skip
	 * ids that are already saved.
	 */
	public List<String> getSavedNewsIDListMain() {
		List<String> savedNewsIds = new ArrayList<String>();
		try {

			String query = "Select * from MainNewsMaster ;";
			System.out.println(query);
			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			Cursor myCursor = myWritableDatabase.rawQuery(query, null);
			if (myCursor.moveToFirst()){
				do {		
					String newsid = myCursor.getString(myCursor.getColumnIndex("NewsId"));
					savedNewsIds.add(newsid);
					System.out.println("SavedNewsID ~~" + newsid );

				} while (myCursor.moveToNext());
			}
			else {
				myCursor.close();
				System.out.println("getSavedNewsIDList No savedId Found!!!");
			}

			myCursor.close();
			myWritableDatabase.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return savedNewsIds;
	}

	/**
	 * Returns the NewsIds stored under one exact SectionId, compared as text. insertNews1 calls it
	 * with the trimmed section id.
	 */
	public List<String> getSavedNewsIDList(String id) {
		List<String> savedNewsIds = new ArrayList<String>();
		try {

			String query = "Select * from NewsMaster where SectionId = ?;";
			System.out.println(query + " " + id);
			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			Cursor myCursor = myWritableDatabase.rawQuery(query, new String[]{id});
			if (myCursor.moveToFirst()){
				do {		
					String newsid = myCursor.getString(myCursor.getColumnIndex("NewsId"));
					savedNewsIds.add(newsid);
					System.out.println("SavedNewsID ~~" + newsid );

				} while (myCursor.moveToNext());
			}
			else {
				myCursor.close();
				System.out.println("getSavedNewsIDList No savedId Found!!!");
			}

			myCursor.close();
			myWritableDatabase.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return savedNewsIds;
	}

	/**
	 * Builds lightweight items carrying only the id, date and last-updated date of each row in a
	 * section. All other fields stay at NewsItem's defaults.
	 */
	public ArrayList<NewsItem> getNewsIdDateList(String id) {

		ArrayList<NewsItem> newslist = new ArrayList<NewsItem>();
		try {

			SQLiteDatabase myWritableDatabase = this.getReadableDatabase();
			String query = "Select * from NewsMaster where SectionId = ? ;";
			Cursor myCursor = myWritableDatabase.rawQuery(query, new String[]{id});
			if (myCursor.moveToFirst()){
				do {
					NewsItem item = new NewsItem();
					item.setNews_id(myCursor.getString(myCursor.getColumnIndex("NewsId")));
					item.setNews_date(myCursor.getString(myCursor.getColumnIndex("NewsDate")));
					// Only NewsMaster and FavorateNews have LastUpdateDate. insertNews1 writes the
					// item's last-updated date to it and to timestamp.
					item.setLastUpdatedDate(myCursor.getString(myCursor.getColumnIndex("LastUpdateDate")));
					newslist.add(item);
				} while (myCursor.moveToNext());
			}
			else
				System.out.println("getNewsIdDateList No News found!!!");
			myCursor.close();
			myWritableDatabase.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return newslist;
	}

	/**
	 * Rebuilds full items from MainNewsMaster. LastUpdateDate is not read because that table lacks
	 * the column. A null news_images value throws on split, and the catch then returns only the
	 * rows built so far.
	 */
	public ArrayList<NewsItem> getMainPageNewsList() {

		ArrayList<NewsItem> newslist = new ArrayList<NewsItem>();
		try {
			System.out.println("Select * from MainNewsMaster ;");
			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			Cursor myCursor = myWritableDatabase.rawQuery("Select * from MainNewsMaster ;", null);
			System.out.println("cursor size= " + myCursor.getCount());

			if (myCursor.moveToFirst()){
				do {
					NewsItem item = new NewsItem();
					item.setNewsId(myCursor.getString(myCursor.getColumnIndex("NewsId")));
					item.setNewsTitle(myCursor.getString(myCursor.getColumnIndex("NewsTitle")));
					item.setNewsDate(myCursor.getString(myCursor.getColumnIndex("NewsDate")));
					String thumb = myCursor.getString(myCursor.getColumnIndex("Thumb"));
					item.setThumb(thumb);
					String strImageArray = myCursor.getString(myCursor.getColumnIndex("news_images"));
					// A stored "a.jpg,b.jpg" becomes ["a.jpg","b.jpg"]. An empty stored value
					// gives a one-element list holding "".
					item.setNews_images(new ArrayList<String>(Arrays.asList(strImageArray.split(","))));
					item.setNewsDescription(myCursor.getString(myCursor.getColumnIndex("NewsDescription")));
					item.setNewsText(myCursor.getString(myCursor.getColumnIndex("NewsText")));
					item.setNewsDataTags(myCursor.getString(myCursor.getColumnIndex("NewsDataTags")));
					item.setSectionId(myCursor.getString(myCursor.getColumnIndex("SectionId")));
					item.setNewsSubTitle(myCursor.getString(myCursor.getColumnIndex("NewsSubTitle")));
					item.setFavorate(myCursor.getInt(myCursor.getColumnIndex("isFavorate")) == 1);
					item.setCommentsCount(myCursor.getString(myCursor.getColumnIndex("CommentsCount")));
					item.setThumbsUpCount(myCursor.getString(myCursor.getColumnIndex("ThumbsUpCount")));
					item.setThumbsDownCount(myCursor.getString(myCursor.getColumnIndex("ThumbsDownCount")));
					item.setIsVideoNews(myCursor.getString(myCursor.getColumnIndex("IsVideoNews")));
					item.setReadMoreLink(myCursor.getString(myCursor.getColumnIndex("ReadMoreLink")));
					item.setSectionName(myCursor.getString(myCursor.getColumnIndex("SectionName")));
					item.setNewsProvider(myCursor.getString(myCursor.getColumnIndex("NewsProvider")));
					item.setTimestamp(myCursor.getString(myCursor.getColumnIndex("timestamp")));
					item.setViewCount(myCursor.getString(myCursor.getColumnIndex("News_ViewCount")));
					item.setHasPages(myCursor.getString(myCursor.getColumnIndex("HasPages")));
					item.setReportedAbuse(myCursor.getString(myCursor.getColumnIndex("Reported_Abused")));
					item.setProviderProfileId(myCursor.getString(myCursor.getColumnIndex("Provider_ProfileId")));
					item.setArticleSerialNumber(myCursor.getString(myCursor.getColumnIndex("ArticleSerial_Number")));
					newslist.add(item);
				} while (myCursor.moveToNext());
			}
			else
				System.out.println("No Saved News found!!!");
			myCursor.close();
			myWritableDatabase.close();
		} catch (Exception e) {
			// On failure the whole helper is closed, including the openDataBase connection, before
			// the partial list is returned.
			close();
			e.printStackTrace();
		}
		if(Constant.isBackup)
			backUpDB();
		return newslist;
	}

	/**
	 * Same mapping as getMainPageNewsList but for one section of NewsMaster, and it also reads
	 * LastUpdateDate, which exists only in that table and FavorateNews.
	 */
	public ArrayList<NewsItem> getSavedNewsBySection(String sec_id) {

		ArrayList<NewsItem> newslist = new ArrayList<NewsItem>();
		try {

			String query = "Select * from NewsMaster where SectionId = ?;";
			System.out.println(query + " " + sec_id);
			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			Cursor myCursor = myWritableDatabase.rawQuery(query, new String[]{sec_id});
			if (myCursor.moveToFirst()){
				do {
					NewsItem  item = new  NewsItem();

					item.setNewsId(myCursor.getString(myCursor.getColumnIndex("NewsId")));
					item.setNewsTitle(myCursor.getString(myCursor.getColumnIndex("NewsTitle")));
					item.setNewsDate(myCursor.getString(myCursor.getColumnIndex("NewsDate")));
					String thumb = myCursor.getString(myCursor.getColumnIndex("Thumb"));
					item.setThumb(thumb);
					String imageArray = myCursor.getString(myCursor.getColumnIndex("news_images"));
					item.setNews_images(new ArrayList<String>(Arrays.asList(imageArray.split(","))));
					item.setNewsDescription(myCursor.getString(myCursor.getColumnIndex("NewsDescription")));
					item.setNewsText(myCursor.getString(myCursor.getColumnIndex("NewsText")));
					item.setNewsDataTags(myCursor.getString(myCursor.getColumnIndex("NewsDataTags")));
					item.setSectionId(myCursor.getString(myCursor.getColumnIndex("SectionId")));
					item.setNewsSubTitle(myCursor.getString(myCursor.getColumnIndex("NewsSubTitle")));
					item.setFavorate(myCursor.getInt(myCursor.getColumnIndex("isFavorate")) == 1);
					item.setCommentsCount(myCursor.getString(myCursor.getColumnIndex("CommentsCount")));
					item.setThumbsUpCount(myCursor.getString(myCursor.getColumnIndex("ThumbsUpCount")));
					item.setThumbsDownCount(myCursor.getString(myCursor.getColumnIndex("ThumbsDownCount")));
					item.setIsVideoNews(myCursor.getString(myCursor.getColumnIndex("IsVideoNews")));
					item.setReadMoreLink(myCursor.getString(myCursor.getColumnIndex("ReadMoreLink")));
					// insertNews1 fills this from the item's last-updated date, so it matches the
					// timestamp column read a few lines below.
					item.setLastUpdatedDate(myCursor.getString(myCursor.getColumnIndex("LastUpdateDate")));
					item.setSectionName(myCursor.getString(myCursor.getColumnIndex("SectionName")));
					item.setNewsProvider(myCursor.getString(myCursor.getColumnIndex("NewsProvider")));
					item.setTimestamp(myCursor.getString(myCursor.getColumnIndex("timestamp")));
					item.setViewCount(myCursor.getString(myCursor.getColumnIndex("News_ViewCount")));
					item.setHasPages(myCursor.getString(myCursor.getColumnIndex("HasPages")));
					item.setReportedAbuse(myCursor.getString(myCursor.getColumnIndex("Reported_Abused")));
					item.setProviderProfileId(myCursor.getString(myCursor.getColumnIndex("Provider_ProfileId")));
					item.setArticleSerialNumber(myCursor.getString(myCursor.getColumnIndex("ArticleSerial_Number")));

					newslist.add(item);
				} while (myCursor.moveToNext());
			}
			else
				System.out.println("No Saved News found!!!");
			myCursor.close();
			myWritableDatabase.close();
		} catch (Exception e) {
			close();
			e.printStackTrace();
		}

		if(Constant.isBackup)
			backUpDB();
		return newslist;
	}

	public void deleteFavorateNews(String news_id) {
		try {

			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			// Deletes every favourite row with this id, so duplicates from repeated addFavorate
			// calls all go at once. The printed value is the number of rows removed.
			double val = myWritableDatabase.delete(TABLE_Favorate, "NewsId = ?", new String[]{news_id});
			System.out.println("Delete Result: "+ val);
			myWritableDatabase.close();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteMainPageNews() {
		try {

			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			// A null where clause removes all rows of MainNewsMaster, leaving the other two tables
			// untouched.
			double val = myWritableDatabase.delete(TABLE_MainPage, null, null);
			System.out.println("Delete Result: "+ val);
			myWritableDatabase.close();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void deleteNewsBySection(String sec_id) {
		try {
			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			String query = "DELETE FROM NewsMaster WHERE SectionId = ?;";
			// The section id is passed as a bound argument rather than joined into the SQL text.
			myWritableDatabase.execSQL(query, new Object[]{sec_id});
			myWritableDatabase.close();
			if(Constant.isBackup)
				backUpDB();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void deleteSavedNews(List<String> ids) {
		try {
			SQLiteDatabase myWritableDatabase = this.getWritableDatabase();
			// Only the log line uses the joined ids. The query itself binds each id as its own
			// parameter.
			String strIds = TextUtils.join(", ", ids);
			System.out.println("IDS For Delete: "+ strIds);
			// One "?" is built per id. For ids ["12","15"] the statement becomes "DELETE FROM
			// NewsMaster WHERE NewsId IN (?, ?);", with the two values bound in list order.
			String placeholders = TextUtils.join(", ", Collections.nCopies(ids.size(), "?"));
			String query = String.format("DELETE FROM NewsMaster WHERE NewsId IN (%s);", placeholders);
			myWritableDatabase.execSQL(query, ids.toArray());
			myWritableDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Left empty because createDataBase builds the tables through createTable after the first
	 * getReadableDatabase call. A database created any other way has no tables until createTable
	 * runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}


	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Runs every time the helper opens a connection, keeping the database in rollback-journal
		// mode rather than write-ahead logging.
		db.disableWriteAheadLogging();
	}

	/**
	 * The body is empty, so each place that calls it after a write or read changes nothing
	 * further.
	 */
	public void backUpDB() {
	}


}
