// Stand-in for the host's domain API: the root of an aggregate kept by a repository.
package com.obviro.common.domain;

public interface IAggregateRoot<T> {
}
