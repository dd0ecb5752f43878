/*
 * Holds one poll: its id, open flag, question, total vote count and a list of PollDataOptions,
 * each option carrying its own votes and percentage. Everything is a string, and nothing here
 * recomputes TotalVotes or percentages from the options, so the caller keeps them consistent.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;
import java.util.List;

public class Poll implements Serializable {



	private static final long serialVersionUID = 1L;
	String PollId;
	String isOpen;
	String PollQuestion;
	String TotalVotes;
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through this Poll.
	 */
	List<PollDataOptions> pollDataOptions;
	

	public String getPollId() {
		return PollId;
	}

	public void setPollId(String pollId) {
		PollId = pollId;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public String getPollQuestion() {
		return PollQuestion;
	}

	public void setPollQuestion(String pollQuestion) {
		PollQuestion = pollQuestion;
	}

	public String getTotalVotes() {
		return TotalVotes;
	}

	public void setTotalVotes(String totalVotes) {
		TotalVotes = totalVotes;
	}

	public List<PollDataOptions> getPollDataOptions() {
		return pollDataOptions;
	}

	public void setPollDataOptions(List<PollDataOptions> pollDataOptions) {
		this.pollDataOptions = pollDataOptions;
	}


}
