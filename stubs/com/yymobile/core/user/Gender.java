// Replacement for the host's user core types: a user's gender.
package com.yymobile.core.user;

public enum Gender {
    Male,
    Female,
    Unknown
}
