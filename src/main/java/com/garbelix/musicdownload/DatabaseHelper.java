/*
 * Keeps track records in one SQLite table named notes and turns its rows back into Track objects.
 * Every method gets the database through the helper, and rows are matched on the tid column for
 * deletes and duplicate checks. insertTrack, deleteTrack and getAllTrack close the database when
 * they finish.
 */
package com.garbelix.musicdownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "notes_db";
    /**
     * Raising this number makes the framework call onUpgrade, which discards every stored row and
     * builds the table again.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet; id is the generated row key and every
     * other column holds text.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create notes table
        db.execSQL("CREATE TABLE notes" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "tid TEXT," +
                "tname TEXT," +
                "aname TEXT," +
                "aid TEXT," +
                "ccl TEXT," +
                "img TEXT," +
                "mp3 TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }

    /**
     * Deletes every row whose tid equals the track's id, so all rows sharing that tid go at once.
     */
    public void deleteTrack(Track track) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("notes", "tid = ?",
                new String[]{String.valueOf(track.getTid())});
        db.close();
    }


    /**
     * Copies each Track field into its own column and returns the new row id, or -1 when SQLite
     * rejects the insert.
     */
    public long insertTrack(Track track){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("tid",track.getTid());
        cv.put("tname",track.getTname());
        cv.put("aname",track.getAname());
        cv.put("aid",track.getAid());
        cv.put("ccl",track.getCcl());
        cv.put("img",track.getImg());
        cv.put("mp3",track.getMp3());
        long l=db.insert("notes",null,cv);
        db.close();
        return l;
    }

    /**
     * Returns true when at least one row has this tid; only the cursor's row count is read, never
     * the row data.
     */
    public boolean checkDuplicate(String tid) {
        // a null id can never match a stored row
        if (tid == null) {
            return false;
        }
        String selectQuery = "SELECT  * FROM notes WHERE tid=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{tid});

        if (c.getCount() > 0) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    /**
     * Builds one Track per row in the order SQLite returns them and skips the id column; an empty
     * table gives an empty list.
     */
    public List<Track> getAllTrack(){
        List<Track> names=new ArrayList<Track>();
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT  * FROM notes",null);
        if(c.moveToFirst()){
            do{
                Track t=new Track();
                t.setTid(c.getString(c.getColumnIndex("tid")));
                t.setTname(c.getString(c.getColumnIndex("tname")));
                t.setAname(c.getString(c.getColumnIndex("aname")));
                t.setAid(c.getString(c.getColumnIndex("aid")));
                t.setCcl(c.getString(c.getColumnIndex("ccl")));
                t.setImg(c.getString(c.getColumnIndex("img")));
                t.setMp3(c.getString(c.getColumnIndex("mp3")));
                // Tags are not stored in the table, so each loaded track gets a new empty tag
                // list.
                ArrayList<Tag> tags=new ArrayList<>();
                t.setTags(tags);
                names.add(t);
            }while(c.moveToNext());
        }
        c.close();
        db.close();
        return names;
    }
}
