/*
 * Concrete badge grid fragment that inherits all behaviour from BaseBadgeShowFragment unchanged.
 */
package com.telvotia.fippedclassroom.badge.fragment;

public class BadgeShowFragment extends BaseBadgeShowFragment {
}
