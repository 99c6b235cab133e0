/** Stand-in event; b() is its payload. */
package com.google.firebase.events;

public record Event(Object b) {}
