/*
 * The YOUTUBE kind of social link; SocialModel supplies all behaviour.
 */
package scan.parse.format;

import scan.parse.ResultType;

public final class YoutubeModel extends SocialModel {
    public YoutubeModel(String rawText, String id) {
        super(ResultType.YOUTUBE, rawText, id);
    }
}
