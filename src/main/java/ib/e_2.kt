/*
 * Declares an open subclass of db.e_2 that adds no members of its own.
 */
package ib

open class e_2 : db.e_2()
