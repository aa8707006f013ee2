/*
 * Serializable data holder for one election: name, dates, description, ballot count, publish state
 * and publisher, two status flags, six role flags and the candidate list. It has getters and
 * setters only, with no logic tying the fields together.
 */
package com.telvotia.fippedclassroom.vote.model;

import java.io.Serializable;
import java.util.List;

/**
 * A vote (election): its dates and rules, who may stand and who may vote, and the candidates.
 */
public class Elect implements Serializable {
    /**
     * With no serialVersionUID declared, Java computes one from the class's shape, so adding or
     * renaming members makes earlier serialized instances fail to read.
     */
    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private String description;
    /**
     * The int fields default to 0 when never set, while the String fields stay null.
     */
    private int ballotCount;
    private int publish;
    private String publisher;
    /**
     * onTime and voting are kept as given; nothing here derives them from the dates.
     */
    private boolean onTime;
    private boolean voting;
    /**
     * The six role flags form two groups of three, each covering parents, students and teachers;
     * nothing in this class links one group to the other.
     */
    private boolean parentEligible;
    private boolean studentEligible;
    private boolean teacherEligible;
    private boolean parentVotable;
    private boolean studentVotable;
    private boolean teacherVotable;
    /**
     * Stays null until set, so code reading candidates must allow for that.
     */
    private List<Candidate> candidates;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getBallotCount() { return ballotCount; }
    public void setBallotCount(int ballotCount) { this.ballotCount = ballotCount; }
    public int getPublish() { return publish; }
    public void setPublish(int publish) { this.publish = publish; }
    public String getPublisher() { return publisher; }
    public void setPublisher(String publisher) { this.publisher = publisher; }
    public boolean isOnTime() { return onTime; }
    public void setOnTime(boolean onTime) { this.onTime = onTime; }
    public boolean isVoting() { return voting; }
    public void setVoting(boolean voting) { this.voting = voting; }
    public boolean getParentEligible() { return parentEligible; }
    public void setParentEligible(boolean parentEligible) { this.parentEligible = parentEligible; }
    public boolean getStudentEligible() { return studentEligible; }
    public void setStudentEligible(boolean studentEligible) { this.studentEligible = studentEligible; }
    public boolean getTeacherEligible() { return teacherEligible; }
    public void setTeacherEligible(boolean teacherEligible) { this.teacherEligible = teacherEligible; }
    public boolean getParentVotable() { return parentVotable; }
    public void setParentVotable(boolean parentVotable) { this.parentVotable = parentVotable; }
    public boolean getStudentVotable() { return studentVotable; }
    public void setStudentVotable(boolean studentVotable) { this.studentVotable = studentVotable; }
    public boolean getTeacherVotable() { return teacherVotable; }
    public void setTeacherVotable(boolean teacherVotable) { this.teacherVotable = teacherVotable; }
    public List<Candidate> getCandidates() { return candidates; }
    public void setCandidates(List<Candidate> candidates) { this.candidates = candidates; }
}
