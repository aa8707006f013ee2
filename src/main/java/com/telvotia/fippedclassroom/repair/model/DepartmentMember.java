/*
 * Holds one member returned by queryMemberByDepartmentId, as a public user id and name with a
 * toString for logging.
 */
package com.telvotia.fippedclassroom.repair.model;

/**部门成员
 */
public class DepartmentMember {

    public String userId;
    public String userName;
    @Override
    public String toString() {
        return "DepartmentMember{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
