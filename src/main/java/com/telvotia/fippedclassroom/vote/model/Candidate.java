/*
 * Serializable data holder for one candidate of an Elect: text fields, media links, an attached
 * video and a user view. It only stores and returns values.
 */
package com.telvotia.fippedclassroom.vote.model;

import com.telvotia.fippedclassroom.questionnaire.model.entity.UserView;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * 候选人: id is the candidate's user id; ballots holds the ids of the users who voted for him.
 */
public class Candidate implements Serializable {
    private String id;
    private String name;
    private String signTime;
    private String manifesto;
    /**
     * Being a Set, it holds each voter id at most once; it stays null until set.
     */
    private Set<String> ballots;
    private String voiceUrl;
    private List<String> picUrls;
    /**
     * Serializing a Candidate also serializes this VideoFile, which implements Serializable,
     * together with the user object below.
     */
    private VideoFile video;
    private UserView user;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSignTime() { return signTime; }
    public void setSignTime(String signTime) { this.signTime = signTime; }
    public String getManifesto() { return manifesto; }
    public void setManifesto(String manifesto) { this.manifesto = manifesto; }
    public Set<String> getBallots() { return ballots; }
    public void setBallots(Set<String> ballots) { this.ballots = ballots; }
    public String getVoiceUrl() { return voiceUrl; }
    public void setVoiceUrl(String voiceUrl) { this.voiceUrl = voiceUrl; }
    public List<String> getPicUrls() { return picUrls; }
    public void setPicUrls(List<String> picUrls) { this.picUrls = picUrls; }
    public VideoFile getVideo() { return video; }
    public void setVideo(VideoFile video) { this.video = video; }
    public UserView getUser() { return user; }
    public void setUser(UserView user) { this.user = user; }
}
