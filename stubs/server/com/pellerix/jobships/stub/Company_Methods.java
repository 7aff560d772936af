/*
 * Part of the web-service stand-in: the web methods of one area of the app.
 */
package com.pellerix.jobships.stub;

public class Company_Methods {
}
