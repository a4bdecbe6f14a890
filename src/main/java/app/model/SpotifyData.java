/*
 * Encodes a Spotify search as spotify:search:artist;song, so artist Adele and song Hello give
 * spotify:search:Adele;Hello. Neither part is encoded.
 */
package app.model;

import model.CreateResult;

import model.ContentType;

public class SpotifyData extends CreateResult {
    private final String artist;
    private final String song;

    public SpotifyData(String artist, String song) {
        this.artist = artist;
        this.song = song;
        setContentType(ContentType.Spotify);
    }

    @Override
    public void prepare() {
        setContent("spotify:search:" + artist + ";" + song);
    }
}
