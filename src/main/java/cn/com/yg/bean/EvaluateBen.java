/*
 * Holds one page of rating results: a success flag, a message, page and vote counts, a vote type
 * string, and a list of VoteModels entries. Each entry carries a point score, text, a date string
 * and a user. All fields are public, so the accessors and direct field access reach the same
 * values.
 */
package cn.com.yg.bean;

import java.util.List;

public class EvaluateBen {

	public boolean Success;
	public String Message;
	public int PageCount;
	public int VoteCount;
	public String VoteType;
	/**
	 * The field shares its name with the inner class VoteModels. Java resolves the name to the
	 * class where a type is expected and to the field in expressions, so both coexist.
	 */
	public List<VoteModels> VoteModels; 
	public boolean isSuccess() {
		return Success;
	}
	public void setSuccess(boolean b) {
		Success = b;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	public int getVoteCount() {
		return VoteCount;
	}
	public void setVoteCount(int voteCount) {
		VoteCount = voteCount;
	}
	public String getVoteType() {
		return VoteType;
	}
	public void setVoteType(String voteType) {
		VoteType = voteType;
	}
	public List<VoteModels> getVoteModels() {
		return VoteModels;
	}
	public void setVoteModels(List<VoteModels> voteModels) {
		VoteModels = voteModels;
	}
	/**
	 * Non-static inner class, so every entry holds a reference to an enclosing EvaluateBen and is
	 * built through one.
	 */
	public class VoteModels{
		public int Point;
		public String Content;
		public String VoteDate;
		public String User;
		public int getPoint() {
			return Point;
		}
		public void setPoint(int point) {
			Point = point;
		}
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getVoteDate() {
			return VoteDate;
		}
		public void setVoteDate(String voteDate) {
			VoteDate = voteDate;
		}
		public String getUser() {
			return User;
		}
		public void setUser(String user) {
			User = user;
		}
	}
}
