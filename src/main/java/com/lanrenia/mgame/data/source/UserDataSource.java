/*
 * Marker interface with no methods, implemented by UserRepository.
 */
package com.lanrenia.mgame.data.source;

public interface UserDataSource {

}
