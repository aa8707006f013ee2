/*
 * Server response listing students in message as StudentInfo entries, each a wide user record with
 * identity, contact, school, account and chat fields. The wrapper and the entry both implement
 * Serializable, so a list or a single student can be placed in a Bundle. Several fields are typed
 * Object, which accepts any value shape and leaves casting to the reader. isChecked is a plain
 * flag held on each entry.
 */
package com.telvotia.fippedclassroom.badge.model;

import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;

import java.io.Serializable;
import java.util.List;

public class StudentListBean extends HttpResponse<List<StudentListBean.StudentInfo>> implements Serializable {
    
    @Override
    public String toString() {
        // code and message are inherited from HttpResponse; message prints through each
        // StudentInfo's toString.
        return "StudentListBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    public static class StudentInfo implements Serializable {
        public String id;
        public int sex;// 0 男生 1女生

        public int role;
        public int permission;

        public String name;
        public String realName;
        public String nickName;
        public String avt;

        public String passWord;

        public String schoolInfo;
        public String geoInfo;
        public String gradeInfo;

        /**
         * balance is a double, so decimal amounts can carry binary rounding.
         */
        public double balance;


        public int experienceValue;

        /**
         * userName is its own String field, separate from name, realName and nickName.
         */
        public String userName;

        public String imgUrl;
        public String mobileNumber;
        public String phoneNumber;

        public String email;
        public String qq;
        public String weiXin;
        public String weiBo;

        public String address;

        public String postCode;
        public int bloodType;

        public String registerTime;
        public String registerIP;
        public String schoolID;
        public String birthDate;
        public String lastActiveDate;

        public String relationId;


        /**
         * This field is typed Object, so its static type constrains nothing. Readers must check or
         * cast the runtime type before use.
         */
        public Object studentNum;
        public String registerNum;
        public Object jobName;


        public String introduction;
        public String jobNumber;


        public Object synchronize;

        /**
         * Primitive booleans default to false when not set.
         */
        public boolean isFriend;

        public Object cityName;

        public Object mainClassName;


        public Object schoolName;


        public Object schoolLogo;


        public Object moduleStr;

        /**
         * relation is an int, separate from the String relationId above.
         */
        public int relation;
        public Object petName;
        public String chatid;
        public int jinyan;
        public Object letter;
        /**
         * connectIds is the only list field, and it is null when not set rather than empty.
         */
        public List<String> connectIds;

        public String gradeId;
        public String classId;
        /**
         * isChecked defaults to false and, like every field here, can be changed directly through
         * its public field.
         */
        public boolean isChecked;

        @Override
        public String toString() {
            // Dumps the fields on one line, leaving out gradeId, classId and isChecked. name and
            // realName print without quotes, unlike the other strings, and Object fields print
            // through their own toString, or as null.
            return "StudentInfo{" +
                    "id='" + id + '\'' +
                    ", sex=" + sex +
                    ", role=" + role +
                    ", permission=" + permission +
                    ", name=" + name +
                    ", realName=" + realName +
                    ", nickName='" + nickName + '\'' +
                    ", avt='" + avt + '\'' +
                    ", passWord='" + passWord + '\'' +
                    ", schoolInfo='" + schoolInfo + '\'' +
                    ", geoInfo='" + geoInfo + '\'' +
                    ", gradeInfo='" + gradeInfo + '\'' +
                    ", balance=" + balance +
                    ", experienceValue=" + experienceValue +
                    ", userName='" + userName + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", mobileNumber='" + mobileNumber + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", email='" + email + '\'' +
                    ", qq='" + qq + '\'' +
                    ", weiXin='" + weiXin + '\'' +
                    ", weiBo='" + weiBo + '\'' +
                    ", address='" + address + '\'' +
                    ", postCode='" + postCode + '\'' +
                    ", bloodType=" + bloodType +
                    ", registerTime='" + registerTime + '\'' +
                    ", registerIP='" + registerIP + '\'' +
                    ", schoolID='" + schoolID + '\'' +
                    ", birthDate='" + birthDate + '\'' +
                    ", lastActiveDate='" + lastActiveDate + '\'' +
                    ", relationId='" + relationId + '\'' +
                    ", studentNum=" + studentNum +
                    ", registerNum='" + registerNum + '\'' +
                    ", jobName=" + jobName +
                    ", introduction='" + introduction + '\'' +
                    ", jobNumber='" + jobNumber + '\'' +
                    ", synchronize=" + synchronize +
                    ", isFriend=" + isFriend +
                    ", cityName=" + cityName +
                    ", mainClassName=" + mainClassName +
                    ", schoolName=" + schoolName +
                    ", schoolLogo=" + schoolLogo +
                    ", moduleStr=" + moduleStr +
                    ", relation=" + relation +
                    ", petName=" + petName +
                    ", chatid='" + chatid + '\'' +
                    ", jinyan=" + jinyan +
                    ", letter=" + letter +
                    ", connectIds=" + connectIds +
                    '}';
        }
    }
}
