package com.lanrilor.lanrilor.free.item;

/**
 * One song of the media store: title, album, duration in milliseconds and the file to play.
 */
public class ItemSong {

    private String name;
    private String album;
    private long dru;
    private String path;

    public ItemSong(String name, String album, long dru, String path) {
        this.name = name;
        this.album = album;
        this.dru = dru;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getAlbum() {
        return album;
    }

    public long getDru() {
        return dru;
    }

    public String getPath() {
        return path;
    }
}
