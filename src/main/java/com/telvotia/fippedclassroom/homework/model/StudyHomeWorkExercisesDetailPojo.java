/*
 * Statistics for one exercise: how many students answered, how many got it right, a
 * server-formatted rate string, a count per chosen option and the individual answers. The integer
 * rate getters look up an option's count through getInt, which yields 0 for an absent key, and
 * turn it into a whole percentage of answerCount.
 */
package com.telvotia.fippedclassroom.homework.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：学情单题详情的entity
 */
public class StudyHomeWorkExercisesDetailPojo {
    private static final String TAG = "StudyHom";
	public String answer;
	public int answerCount;
	public int rightCount;
	public String rate;

	public HashMap<String,Integer> answerMap = new HashMap<>();
	public List<StudyHomeWorkExercisesAnswerEntity> userAnswerList = new ArrayList<>();

	public List<StudyHomeWorkExercisesAnswerEntity> getUserAnswerList() {
		return userAnswerList;
	}
	
	public void setUserAnswerList(List<StudyHomeWorkExercisesAnswerEntity> userAnswerList) {
		this.userAnswerList = userAnswerList;
	}
	
	/**
	 * 单项选择题获取各选项占比
	 */
	public int getRate(String key) {
		// Example: 3 of 8 answers gives 100.0*(3/8.0)=37.5, and the cast truncates it to 37. With
		// answerCount 0 the division gives NaN (cast to 0) when the count is 0, or Infinity (cast
		// to Integer.MAX_VALUE) otherwise.
		double a = getInt(key);
		int rate = (int)(100.0*(a/answerCount));
		return rate;
	}

	public int getRateA() {
		double a = getInt("A");
		int rate = (int)(100.0*(a/answerCount));
		return rate;
	}
	
	public int getRateB() {
		double a = getInt("B");
		int rate = (int)(100.0*(a/answerCount));
		return rate;
	}
	
	public int getRateC() {
		double a = getInt("C");
		int rate = (int)(100.0*(a/answerCount));
		return rate;
	}
	
	public int getRateD() {
		double a = getInt("D");
		int rate = (int)(100.0*(a/answerCount));
		return rate;
	}
	/**
	 * 是非题获取各选项占比
	 */
	public int getWrong() {
		// getWrong reads key "0" and getRight reads key "1", while the letter getters above read
		// "A" to "D".
		double a = getInt("0");
		int rate = (int)(100.0*(a/answerCount));
		return rate;
	}
	public int getRight() {
		double a = getInt("1");
		int rate = (int)(100.0*(a/answerCount));
		return rate;
	}
	
	
	public HashMap<String, Integer> getAnswerMap() {
		return answerMap;
	}
	
	public void setAnswerMap(HashMap<String, Integer> answerMap) {
		this.answerMap = answerMap;
	}
	

	
	public String getAnswer() {
		return answer;
	}
	
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	public int getAnswerCount() {
		return answerCount;
	}
	
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
	
	public int getRightCount() {
		return rightCount;
	}
	
	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}
	
	/**
	 * Unlike getRate(String), this returns the rate text as received, such as "88.00%".
	 */
	public String getRate() {
		return rate;
	}
	
	public void setRate(String rate) {
		this.rate = rate;
	}
	
	public Integer getInt(String key){
		if (answerMap.containsKey(key)) {
			return answerMap.get(key);
		}else{
			return 0;
		}
		
	}

	@Override
	public String toString() {
		return "StudyHomeWorkExercisesDetailPojo{" +
				"answer='" + answer + '\'' +
				", answerCount=" + answerCount +
				", rightCount=" + rightCount +
				", rate='" + rate + '\'' +
				", answerMap=" + answerMap +
				", userAnswerList=" + userAnswerList +
				'}';
	}
}
