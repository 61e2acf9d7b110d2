/*
 * Parses one comment from JSON, including its optional author account and an optional nested
 * Comments block. This lets a thread form a tree: Comments parses each item through Comment, and
 * each Comment can parse its replies through Comments again. Integer flags from the server become
 * booleans by testing for a value above zero.
 */
package gg.op.lol.android.model.issue;

import gg.op.lol.android.model.account.Account;
import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Comment extends BaseDto {
    public int idx;
    public int parentIdx;
    /**
     * Not read from JSON; it stays false unless other code sets it.
     */
    public boolean isFirstComment = false;
    public Account account;
    public String content;
    public int date;
    public int vote;
    public int childCount;
    public boolean isChild;
    public boolean isVoted;
    public boolean isBest;
    public int depth;
    public boolean isAllowChildComment;
    public boolean isWriterOfArticle;

    public Comments childComments;

    public static Comment InitFromJson(JSONObject json) {
        Comment item = null;

        try {
            item = new Comment();
            item.idx = json.getInt("idx");
            item.parentIdx = json.getInt("parentIdx");
            item.content = json.getString("content");
            item.date = json.getInt("date");
            item.vote = json.getInt("vote");
            item.childCount = json.getInt("childCount");
            item.depth = json.getInt("depth");
            // Each flag is true for any positive value, so 1 or 2 give true while 0 or a negative
            // value give false.
            item.isChild = json.getInt("isChild") > 0;
            item.isVoted = json.getInt("isVoted") > 0;
            item.isBest = json.getInt("isBest") > 0;
            item.isAllowChildComment = json.getInt("isAllowChildComment") > 0;
            item.isWriterOfArticle = json.getInt("isWriterOfArticle") > 0;
            if (json.has("account")) {
                item.setAccount(json.getJSONObject("account"));
            }
            // Recursion ends when a comment carries no "childComments" key.
            if (json.has("childComments")) {
                item.setChildComments(json.getJSONObject("childComments"));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            item = null;
        }

        return item;
    }

    private void setAccount(JSONObject json) {
        this.account = Account.InitFromJson(json);
    }

    public void setChildComments(JSONObject json) {
        this.childComments = Comments.InitFromJson(json);
    }
}
