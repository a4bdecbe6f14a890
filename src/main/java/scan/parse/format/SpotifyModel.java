/*
 * The SPOTIFY kind of social link; SocialModel supplies all behaviour.
 */
package scan.parse.format;

import scan.parse.ResultType;

public final class SpotifyModel extends SocialModel {
    public SpotifyModel(String rawText, String id) {
        super(ResultType.SPOTIFY, rawText, id);
    }
}
