/*
 * The TWITTER kind of social link; SocialModel supplies all behaviour.
 */
package scan.parse.format;

import scan.parse.ResultType;

public final class TwitterModel extends SocialModel {
    public TwitterModel(String rawText, String id) {
        super(ResultType.TWITTER, rawText, id);
    }
}
